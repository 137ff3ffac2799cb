/*
 * Extends AnimCallback with callbacks for the background, hiding the hint, showing a name, and
 * playing one, two or three animations or a frame drawable.
 */
package view;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

public interface ShakeListener extends AnimCallback {

    void setBackground(int speed);

    void hideHint(Animation animation);

    void playTriple(Animation animation1, Animation animation2, Animation animation3);

    void showName(String name);

    void playDrawable(AnimationDrawable drawable);

    void playPair(Animation animation1, Animation animation2);

    void playSingle(Animation animation);
}
