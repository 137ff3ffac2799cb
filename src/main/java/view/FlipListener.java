package view;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

/**
 * Flip callbacks; the same method set as ShakeListener, minus setSpeed.
 */
public abstract interface FlipListener extends AnimCallback {
    public abstract void playTriple(Animation tip, Animation tip1, Animation tip2);

    public abstract void pauseAnimation(Animation tip);

    public abstract void removeNamed(String tip);

    public abstract void playDrawable(AnimationDrawable animationdrawable);

    public abstract void playPair(Animation tip, Animation tip1);

    public abstract void playSingle(Animation tip);
}
