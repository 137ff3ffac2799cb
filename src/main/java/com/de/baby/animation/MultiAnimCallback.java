/*
 * Callback that plays one, two or three view animations, a frame animation, or an animation looked
 * up by name, and stops a given view animation.
 */
package com.de.baby.animation;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

public interface MultiAnimCallback extends BaseCallback {

	/**播放一个动画*/
	public void playAnimation(Animation showAni);

	public void playPair(Animation a1, Animation a2);

	public void playTriple(Animation a1, Animation a2, Animation a3);

	void playDrawable(AnimationDrawable ad);

	public void playByName(String animationId);

	public void stopAnimation(Animation showAni);
}
