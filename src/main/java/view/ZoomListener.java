package view;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

public abstract interface ZoomListener extends AnimCallback {
    public abstract void playReverse(Animation tip, Animation tip1);

    public abstract void playPair(Animation tip, Animation tip1);

    /**
     * The drawable sits between two int arguments, so callers must keep i and j in their declared
     * positions.
     */
    public abstract void setFrame(int i, AnimationDrawable animationdrawable, int j);
}
