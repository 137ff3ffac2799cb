package view;

import android.view.animation.Animation;

/**
 * Tip callbacks; an animation can be started by index or by name, while cancelAll takes no target.
 */
public interface TipListener extends AnimCallback {
    void playTriple(Animation left, Animation middle, Animation right);

    void removeNamed(String name);

    void cancelAll();

    void startAt(int resId, Animation animation);

    void startNamed(String name, Animation animation);

    void stopAnimation(Animation animation);

    void replaceNamed(String name, Animation animation);
}
