package view;

/**
 * Scroll callback whose only method of its own shows the result picture; everything else is
 * inherited from AnimCallback.
 */
public interface ScrollListener extends AnimCallback {
    void showResult(int resId);
}
