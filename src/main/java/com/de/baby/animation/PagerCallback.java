/*
 * Callback for a paged chooser of AnimalInfo icons: it moves pages by an offset, sets one item or
 * the left and right lists, clears the pages and returns the icon ImageViews.
 */
package com.de.baby.animation;

import android.widget.ImageView;

import com.de.baby.model.AnimalInfo;

import java.util.List;

public interface PagerCallback extends BaseCallback {
	/**
	 * 选择页面.
	 * 
	 * @param offset
	 *            偏移的页数
	 */
	public void selectPage(int offset);

	/**
	 * 设置页面上index对应的图标
	 */
	public void setPageItem(int index, AnimalInfo animal);

	/**
	 * 显示左右两侧图标
	 */
	public void setItems(List<AnimalInfo> leftImgs, List<AnimalInfo> rightImgs);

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
