/*
 * Mutable data holder for one animal; the shown code fills only frames, which hold drawable ids.
 */
package com.de.baby.model;

import java.util.List;

public class AnimalInfo {
    public String label;
    // 图片id列表
    public List<Integer> frames;
    public int delay;
    public int count;
    public int startX;
    public int startY;
    public int column;
}
