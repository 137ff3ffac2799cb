/*
 * A presenter type that adds nothing to BasePresenter's inherited behaviour.
 */
package app.animal;

public class EmptyScreen extends BasePresenter {

}
