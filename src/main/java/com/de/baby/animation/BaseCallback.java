/*
 * Empty marker interface giving the callback interfaces a common supertype.
 */
package com.de.baby.animation;

public interface BaseCallback { }
