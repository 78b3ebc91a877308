package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The price range bar of the three-step order screens: a range of labelled marks picked with
 * two thumbs (see DxlSliderRangeBar); the listener gets the mark indices.
 */
public class DxlSliderRangeBarThreeStep extends DxlSliderRangeBar {

    public interface OnSliderRangeBarChangeListener {
        void onRangeChanged(DxlSliderRangeBarThreeStep sliderRangeBar, int leftThumbIndex, int rightThumbIndex);
    }

    public interface OnRangeChangeListener extends OnSliderRangeBarChangeListener {
    }

    private OnSliderRangeBarChangeListener listener;

    public DxlSliderRangeBarThreeStep(Context context) {
        super(context);
    }

    public DxlSliderRangeBarThreeStep(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabels(String[] labels) {
        setScaleTexts(labels);
    }

    public void setScaleLabels(String[] labels) {
        setScaleTexts(labels);
    }

    public void setOnSliderRangeBarChangeListener(OnSliderRangeBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void notifyRangeChanged(int min, int max) {
        super.notifyRangeChanged(min, max);
        if (listener != null) {
            listener.onRangeChanged(this, min, max);
        }
    }
}
