package view;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

/**
 * Flip callbacks: the title, the speaker animation, and one, two or three animations or a frame
 * drawable.
 */
public interface FlipListener extends AnimCallback {
    void playTriple(Animation animation1, Animation animation2, Animation animation3);

    void playSpeaker(Animation animation);

    void showTitle(String text);

    void playDrawable(AnimationDrawable frames);

    void playPair(Animation animation1, Animation animation2);

    void playSingle(Animation animation);
}
