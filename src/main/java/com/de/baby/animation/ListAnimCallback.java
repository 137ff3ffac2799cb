/*
 * Callback that plays animations from a list of AnimalInfo entries, either at a position or by
 * name.
 */
package com.de.baby.animation;

import android.view.animation.Animation;

import com.de.baby.model.AnimalInfo;

import java.util.List;

public interface ListAnimCallback extends BaseCallback {

	void playAt(int index, Animation animation);

	void playByName(String animationName);

	void setAnimations(List<AnimalInfo> anims);

}
