/*
 * Draws its text with a horizontal linear gradient from startColor at the left edge to endColor at
 * the right edge. The text is centred horizontally and its baseline sits at the font's top metric.
 * onDraw does not call super, so TextView's own text drawing does not run.
 */
package com.torvara.android.baihe.activity.weddings.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 渐变色TextView
 * 默认开始色：FF31B7；结束色：FF6653
 */
public class GradientColorTextView extends AppCompatTextView {
    private LinearGradient gradient;
    private int measuredWidth = 0;
    private Rect textBounds = new Rect();
    private int startColor = 0xFFFF31B7;
    private int endColor = 0xFFFF6653;

    public GradientColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        measuredWidth = getMeasuredWidth();
        String text = getText().toString();
        TextPaint paint = getPaint();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // Rebuilt on each draw so the gradient always spans the current width.
        gradient = new LinearGradient(0, 0, measuredWidth, 0, new int[]{startColor, endColor}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        float top = -paint.getFontMetrics().top;
        // x centres the text bounds, e.g. width 300 and text width 100 give 100. Using minus the
        // font top as the baseline puts the font's top at y = 0.
        canvas.drawText(text, getMeasuredWidth() / 2f - textBounds.width() / 2f, top, paint);
    }

    /**
     * The new colors are used at the next draw; this method does not request one.
     */
    public void setLinearGradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }
}
