/*
 * Callback with a single method that selects a level by number.
 */
package com.de.baby.animation;

public interface TimerCallback extends BaseCallback{
	public void selectLevel(int level);
}
