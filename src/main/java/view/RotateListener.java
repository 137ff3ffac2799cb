package view;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

import java.util.List;

public abstract interface RotateListener extends AnimCallback {
    /**
     * Plays in one call a name, three frame drawables and three view animations, in that argument
     * order.
     */
    public abstract void playComposite(String s, AnimationDrawable animationdrawable, AnimationDrawable animationdrawable1, AnimationDrawable animationdrawable2, Animation tip, Animation tip1, Animation tip2);

    public abstract void updateRange(int i, int j, List list);

    public abstract void resetAll();
}
