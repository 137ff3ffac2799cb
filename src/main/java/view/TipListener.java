package view;

import android.view.animation.Animation;

/**
 * Tip callbacks; an animation can be started by index or by name, while cancelAll takes no target.
 */
public abstract interface TipListener extends AnimCallback {
    public abstract void playTriple(Animation tip, Animation tip1, Animation tip2);

    public abstract void removeNamed(String tip);

    public abstract void cancelAll();

    public abstract void startAt(int tip, Animation tip1);

    public abstract void startNamed(String tip, Animation tip1);

    public abstract void stopAnimation(Animation tip);

    public abstract void replaceNamed(String tip, Animation tip1);
}
