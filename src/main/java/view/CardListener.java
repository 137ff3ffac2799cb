package view;

import android.view.animation.Animation;

import java.util.List;

/**
 * Card callbacks; animations are started by index, and items are hidden by name.
 */
public interface CardListener extends AnimCallback {

    void hideNamed(String name);

    void playAt(int index, Animation animation);

    void showItems(List items);
}
