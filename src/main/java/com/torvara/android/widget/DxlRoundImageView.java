package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.torvara.android.widget.roundedimageview.RoundedImageView;

/**
 * A round picture (an avatar or a logo): the image clipped to a circle.
 */
public class DxlRoundImageView extends RoundedImageView {

    public DxlRoundImageView(Context context) {
        super(context);
    }

    public DxlRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setCornerRadius(Math.min(w, h) / 2f);
    }
}
