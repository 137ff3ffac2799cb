/*
 * Empty callback interface; it declares nothing beyond the BaseCallback supertype.
 */
package com.de.baby.animation;

public interface ClickCallback extends BaseCallback {
}
