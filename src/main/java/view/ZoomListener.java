package view;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

public interface ZoomListener extends AnimCallback {
    void playReverse(Animation animation1, Animation animation2);

    void playPair(Animation animation1, Animation animation2);

    /**
     * The drawable sits between two int arguments, so callers must keep index and resId in their
     * declared positions.
     */
    void setFrame(int index, AnimationDrawable frames, int resId);
}
