/*
 * Mutable holder for a scene's drawable ids, their grouping, an animation, and its width and
 * height.
 */
package com.de.baby.model;

import android.view.animation.Animation;

import java.util.List;

public class AnimalScene {
    public String label;
    // 所有的图片,分组图片
    public List<Integer> frames;
    public List<List<Integer>> frameGroups;

    public Animation animation;
    public int width;
    public int height;
}
