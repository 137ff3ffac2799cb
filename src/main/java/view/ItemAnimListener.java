/*
 * Extends AnimCallback with screen callbacks for a song, the background, title and item lists, and
 * any number of frame drawables played with one animation.
 */
package view;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

import java.util.List;

public interface ItemAnimListener extends AnimCallback {

    void openSong(int repeat);

    void setBackground(int delay);

    void showTitles(List items);

    void playFrames(Animation anim, AnimationDrawable... drawables);

    void showItems(List items);
}
