/*
 * Callback that plays or stops a left and right animation pair, and plays a frame animation at an
 * index with a material id.
 */
package com.de.baby.animation;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

public interface PairAnimCallback extends BaseCallback {

	public void playDrawableAt(int index, AnimationDrawable ad,
                               int materialId);

	public void playPair(Animation animLeft, Animation animRight);

	public void stopPair(Animation animLeft, Animation animRight);
}
