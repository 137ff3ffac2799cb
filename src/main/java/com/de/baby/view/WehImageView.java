/*
 * Square ImageView: its measured width is set equal to the size in the height spec the parent
 * passes in.
 */
package com.de.baby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义ImageView宽度等于高度
 */
public class WehImageView extends ImageView {

    public WehImageView(Context context) {
        super(context);
    }

    public WehImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WehImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super still runs its normal measurement, but setMeasuredDimension below replaces the
        // result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec's size is used, not the image's measured height, so an exact height of 200
        // gives a 200 by 200 view whatever the image.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(height, height);
    }
}
