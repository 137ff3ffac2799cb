/*
 * Square ImageView: its measured height is set equal to the size in the width spec the parent
 * passes in.
 */
package com.de.baby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义ImageView高度等于宽度
 */
public class HewImageView extends ImageView {

    public HewImageView(Context context) {
        super(context);
    }

    public HewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HewImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super still runs its normal measurement, but setMeasuredDimension below replaces the
        // result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec's size is used, not the image's measured width, so an exact width of 300 gives
        // a 300 by 300 view whatever the image.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
}
