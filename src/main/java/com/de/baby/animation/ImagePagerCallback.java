/*
 * Callback for a view that pages through images: it moves pages by an offset, fills the left and
 * right icons from Point lists, clears the pages, and returns those icons as ImageViews.
 */
package com.de.baby.animation;

import android.widget.ImageView;

import com.de.baby.model.Point;

import java.util.List;

public interface ImagePagerCallback extends BaseCallback {
    /**
     * 选择页面.
     *
     * @param offset 偏移的页数
     */
    public void selectPage(int offset);

    /**
     * 显示左右两侧图标
     */
    public void setItems(List<Point> leftImgs, List<Point> rightImgs);

    /**
     * 重置
     */
    public void clearPages();

    /**
     * 获取左侧图标
     */
    public List<ImageView> getLeftImages();

    /**
     * 获取右侧图标
     */
    public List<ImageView> getRightImages();

}
