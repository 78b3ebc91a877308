/*
 * Shrinks the text size one pixel at a time until the text fits the view's width minus padding,
 * and refits whenever the width or the text changes. Trial measuring runs on a private Paint copy,
 * so the view itself is resized only once per fit.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动根据文本区域大小进行缩放
 */
public class AutoScaleTextView extends AppCompatTextView {

    private static float defaultSize = 48;

    /**
     * Never assigned, so it stays 0 and acts as both the threshold for an unset text size and the
     * floor for shrinking.
     */
    private static float defaultMinSize;

    private Paint paint;

    private float minSize;

    /**
     * Each fit starts from this size, and setTextSize does not update it, so a wider view can grow
     * the text back to it.
     */
    private float textSize;

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.set(this.getPaint());
        this.textSize = getTextSize();
        if (textSize <= defaultMinSize) {
            textSize = defaultSize; //若没有定义textsize 则使用默认值
        }
        minSize = defaultMinSize;
    }

    private void fitTextToWidth(String text, int availableWidth) {
        if (availableWidth <= 0) {
            return;
        }
        availableWidth = availableWidth - this.getPaddingLeft() - getPaddingRight();
        float trySize = textSize;
        paint.setTextSize(trySize);
        // Example: a width of 300 with 10 px padding on each side leaves 280; text measuring 320
        // at size 48 is retried at 47, 46 and so on until it measures 280 or less.
        while (trySize > minSize && (paint.measureText(text) > availableWidth)) {
            trySize -= 1;
            if (trySize <= minSize) {
                trySize = minSize;
                break;
            }
            paint.setTextSize(trySize);
        }
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw) {
            fitTextToWidth(getText().toString(), w);
        }
    }


    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        fitTextToWidth(text.toString(), getWidth());
    }


    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }


}
