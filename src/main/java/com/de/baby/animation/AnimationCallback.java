package com.de.baby.animation;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

import java.util.List;

/**
 * Contract for a screen that plays a default tween animation with frame animations, selects or
 * hides frames by index, and shows choice labels.
 */
public interface AnimationCallback extends BaseCallback {
	/**
	 * 选择帧动画.
	 * 
	 * @param index
	 *            帧动画index
	 */
	public void selectFrame(int index);

	/**
	 * 播放一个动画及帧动画.
	 * 
	 * @param defaultAni
	 *            默认播放的动画
	 * @param ads
	 *            可播放的帧动画集合
	 */
	public void startAnimation(Animation defaultAni, AnimationDrawable... ads);

	/**
	 * 设置帧动画集合
	 * 
	 * @param ads
	 *            帧动画集合
	 */
	public void setFrames(List<AnimationDrawable> ads);

	/**
	 * 隐掉相应帧动画对应的ImageView.
	 * 
	 * @param index
	 *            选择的帧动画index
	 */
	public void hideFrame(int index);

	/**
	 * 设置选择项界面的文字.
	 * 
	 * @param labels
	 *            要显示的文字集合
	 */
	public void setLabels(List<String> labels);

}
