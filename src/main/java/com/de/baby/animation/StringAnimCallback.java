package com.de.baby.animation;

import android.view.animation.Animation;

/**
 * Contract for animations addressed by name or by index; playNamed and stopNamed take the name
 * together with the animation.
 */
public interface StringAnimCallback extends BaseCallback{

	/**
	 * 播放单个动画
	 * @param animation 要播放的动画
	 */
    public void playOnce(Animation animation);

	/**
	 * 播放3个动画
	 * @param animation1 第1个动画
	 * @param animation2 第2个动画
	 * @param animation3 第3个动画
	 */
    public void playTriple(Animation animation1, Animation animation2, Animation animation3);

	/**
	 * 根据动画名播放动画
	 * @param animName 动画名称
	 */
    public void playByName(String animName);

	/**
	 * 播放index 对应的动画
	 * @param index 索引
	 * @param animation 动画
	 */
    public void playAt(int index, Animation animation);

	/**
	 * 播放动画
	 * @param animationId 动画名称
	 * @param animation 动画
	 */
    void playNamed(String animationId, Animation animation);

	/**停止动画*/
	public void stopNamed(String animationId, Animation animation);

	/**重置*/
	public void reset();
}
