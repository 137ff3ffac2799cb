package view;

import android.view.animation.Animation;

import java.util.List;

/**
 * Card callbacks: the prompt text, a feedback picture with its animation, and the answer items.
 */
public interface CardListener extends AnimCallback {

    void showPrompt(String name);

    void showFeedback(int index, Animation animation);

    void showItems(List items);
}
