package view;

/**
 * The base of every view contract: what a presenter holds as its view.
 */
public interface AnimCallback {
}
