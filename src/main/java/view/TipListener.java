package view;

import android.view.animation.Animation;

/**
 * Tip callbacks: show or hide the character picture and its hint, and show the two word options
 * with an animation.
 */
public interface TipListener extends AnimCallback {
    void playTriple(Animation left, Animation middle, Animation right);

    void showHint(String name);

    void hideHint();

    void showCharacter(int resId, Animation animation);

    void showRightWord(String name, Animation animation);

    void hideCharacter(Animation animation);

    void showLeftWord(String name, Animation animation);
}
