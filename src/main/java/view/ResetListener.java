/*
 * Extends AnimCallback with callbacks to finish and to start everything.
 */
package view;

public interface ResetListener extends AnimCallback {

    void finishAll();

    void startAll();
}
