package view;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

/**
 * Flip callbacks; the same method set as ShakeListener, minus setSpeed.
 */
public interface FlipListener extends AnimCallback {
    void playTriple(Animation animation1, Animation animation2, Animation animation3);

    void pauseAnimation(Animation animation);

    void removeNamed(String text);

    void playDrawable(AnimationDrawable frames);

    void playPair(Animation animation1, Animation animation2);

    void playSingle(Animation animation);
}
