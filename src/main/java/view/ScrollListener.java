package view;

/**
 * Scroll callback whose only method of its own sets an interval; everything else is inherited from
 * AnimCallback.
 */
public abstract interface ScrollListener extends AnimCallback {
    public abstract void setInterval(int s);
}
