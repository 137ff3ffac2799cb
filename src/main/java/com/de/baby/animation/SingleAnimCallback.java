/*
 * Callback that drives animations by index: it selects the animation at an index and stops it, and
 * it plays a frame animation, a single view animation, or three view animations passed in one
 * call.
 */
package com.de.baby.animation;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

public interface SingleAnimCallback extends BaseCallback{

    /**
     * 选中某个与index对应的动画.
     *
     * @param index 选中的animation对应的index值
     */
    public void selectIndex(int index);
    
    /**
     * 播放AnimationDrawable动画.
     */
    void playDrawable(AnimationDrawable animation);

    /**
     * 播放生成的动画.
     */
    void playAnimation(Animation animation);

    /**
     * 播放3个动画.
     */
    void playSequence(Animation a1, Animation a2, Animation a3);

    /**
     * 结束index对应的动画.
     *
     * @param index 与动画对应的index值
     */
    public void stopIndex(int index);

}
