package view;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

/**
 * Fade callbacks: the ring image and its visibility, plus playback of one animation, one frame drawable
 * or three animations.
 */
public interface FadeListener extends AnimCallback {

    void setRingImage(int offset);

    void setRingVisibility(int duration);

    void playAnimation(Animation animation);

    void playFrame(AnimationDrawable drawable);

    void playSequence(Animation animation1, Animation animation2, Animation animation3);
}
