/*
 * Plain holder of public fields: an Animation, two raw lists, a title and two ints.
 */
package app.model;

import android.view.animation.Animation;

import java.util.List;

public class AnimatedItem {
    public List items;
    public int trackId;
    public Animation animation;
    public List entries;
    public String title;
    public int backgroundId;
}
