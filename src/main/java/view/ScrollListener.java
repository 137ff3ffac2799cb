package view;

/**
 * Scroll callback whose only method of its own sets an interval; everything else is inherited from
 * AnimCallback.
 */
public interface ScrollListener extends AnimCallback {
    void setInterval(int resId);
}
