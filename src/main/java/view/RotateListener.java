/*
 * Extends AnimCallback with callbacks that play a named three-part composite of frame drawables
 * and animations, update a range of cells, and reset all.
 */
package view;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

import java.util.List;

public interface RotateListener extends AnimCallback {
    void playComposite(String name, AnimationDrawable left, AnimationDrawable middle, AnimationDrawable right, Animation leftAnim, Animation middleAnim, Animation rightAnim);

    void updateRange(int altImage, int image, List cells);

    void resetAll();
}
