/*
 * Draws a horizontal track with a label under each mark and a coloured segment between two thumbs,
 * and moves the thumbs by touch. Positions are kept as mark indices (minIndex, maxIndex); xOf and
 * indexAt convert between an index and an x coordinate on the padded track. While a finger drags,
 * the dragged thumb is drawn at the raw x in dragX. Only on release is it snapped to the nearest
 * mark, kept at least one mark from the other thumb and reported through notifyRangeChanged, which
 * subclasses can override.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of scale marks (one a label) with two thumbs that pick a range of them. The values are
 * mark indices: 0 is the first label. When a drag ends on a new range the listener is told.
 */
public class DxlSliderRangeBar extends View {

    public interface OnSliderRangeBarChangeListener {
        void onRangeChanged(DxlSliderRangeBar bar, int minValue, int maxValue);
    }

    private static final int COLOR_LINE = 0xFFDDDDDD;
    private static final int COLOR_RANGE = 0xFFFF5A5F;
    private static final int COLOR_TEXT = 0xFF666666;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private String[] labels = new String[0];
    private int minIndex;
    private int maxIndex;
    /**
     * -1 when no drag is in progress, 0 while the min thumb is dragged, 1 for the max thumb.
     */
    private int dragging = -1;
    /**
     * Pixel x of the dragged thumb, drawn instead of its mark position until the drag ends.
     */
    private float dragX;
    private OnSliderRangeBarChangeListener onSliderRangeBarChangeListener;

    public DxlSliderRangeBar(Context context) {
        this(context, null);
    }

    public DxlSliderRangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = dp(10);
        linePaint.setStrokeWidth(dp(3));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        thumbPaint.setColor(0xFFFFFFFF);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * The marks' labels; the range becomes all of them.
     */
    public void setScaleTexts(String[] texts) {
        labels = texts == null ? new String[0] : texts;
        reset();
    }

    public String[] getScaleTexts() {
        return labels;
    }

    /**
     * The whole scale.
     */
    public void reset() {
        minIndex = 0;
        // With no labels both ends are 0; drawing then stops after the track, and touches are
        // ignored.
        maxIndex = Math.max(0, labels.length - 1);
        invalidate();
    }

    /**
     * The range, as mark indices.
     */
    public void setScaleValue(int min, int max) {
        // Both ends are clamped into the marks, and max is kept no lower than min: with 5 labels,
        // (-2, 9) gives 0..4 and (3, 1) gives 3..3.
        int last = Math.max(0, labels.length - 1);
        minIndex = Math.max(0, Math.min(last, min));
        maxIndex = Math.max(minIndex, Math.min(last, max));
        invalidate();
    }

    public int getMinValue() {
        return minIndex;
    }

    public int getMaxValue() {
        return maxIndex;
    }

    public void setOnSliderRangeBarChangeListener(OnSliderRangeBarChangeListener listener) {
        this.onSliderRangeBarChangeListener = listener;
    }

    /**
     * Tells the listener the range after a drag.
     */
    protected void notifyRangeChanged(int min, int max) {
        if (onSliderRangeBarChangeListener != null) {
            onSliderRangeBarChangeListener.onRangeChanged(this, min, max);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb's diameter, an 8 dp gap and one and a half lines of label
        // text, plus the vertical padding.
        int height = (int) (getPaddingTop() + getPaddingBottom() + thumbRadius * 2 + dp(8) + textPaint.getTextSize() * 1.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * The track ends are inset by the thumb radius plus 12 dp, so a thumb at either end is drawn
     * whole.
     */
    private float left() {
        return getPaddingLeft() + thumbRadius + dp(12);
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius - dp(12);
    }

    private float xOf(float index) {
        // steps is at least 1, so a single label does not divide by zero; with 5 labels, index 2
        // lies halfway between left() and right().
        int steps = Math.max(1, labels.length - 1);
        return left() + (right() - left()) * index / steps;
    }

    private int indexAt(float x) {
        int steps = Math.max(1, labels.length - 1);
        float fraction = (x - left()) / Math.max(1, right() - left());
        // Rounds to the nearest mark and clamps: with 5 labels, a fraction of 0.6 gives 2.4, so
        // index 2.
        return Math.max(0, Math.min(labels.length - 1, Math.round(fraction * steps)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getPaddingTop() + thumbRadius;
        linePaint.setColor(COLOR_LINE);
        canvas.drawLine(left(), y, right(), y, linePaint);
        for (int i = 0; i < labels.length; i++) {
            // The given y is the text baseline, placing each label 8 dp below the thumb's bottom
            // edge.
            canvas.drawText(labels[i], xOf(i), y + thumbRadius + dp(8) + textPaint.getTextSize(), textPaint);
        }
        if (labels.length == 0) {
            return;
        }
        float minX = dragging == 0 ? dragX : xOf(minIndex);
        float maxX = dragging == 1 ? dragX : xOf(maxIndex);
        linePaint.setColor(COLOR_RANGE);
        canvas.drawLine(minX, y, maxX, y, linePaint);
        drawThumb(canvas, minX, y);
        drawThumb(canvas, maxX, y);
    }

    private void drawThumb(Canvas canvas, float x, float y) {
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(dp(1));
        thumbPaint.setColor(COLOR_RANGE);
        canvas.drawCircle(x, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At least two marks are needed, since a release keeps the thumbs one mark apart.
        if (labels.length < 2 || !isEnabled()) {
            return false;
        }
        float x = Math.max(left(), Math.min(right(), event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; on a tie, the min thumb wins.
                dragging = Math.abs(x - xOf(minIndex)) <= Math.abs(x - xOf(maxIndex)) ? 0 : 1;
                if (minIndex == maxIndex) {
                    // With both thumbs on one mark, a touch left of it, or any touch when it is
                    // the last mark, moves the min thumb; otherwise the max thumb moves, so the
                    // chosen thumb has room to go.
                    dragging = x < xOf(minIndex) || minIndex == labels.length - 1 ? 0 : 1;
                }
                dragX = x;
                // Keeps a scrolling parent from taking over the gesture while a thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    // Each thumb stops one mark short of the other thumb's index.
                    dragX = Math.min(x, xOf(maxIndex - 1));
                } else if (dragging == 1) {
                    dragX = Math.max(x, xOf(minIndex + 1));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging >= 0) {
                    int index = indexAt(dragX);
                    int oldMin = minIndex;
                    int oldMax = maxIndex;
                    if (dragging == 0) {
                        // Snaps to the nearest mark, still one short of the other thumb; the
                        // listener hears only of a real change.
                        minIndex = Math.min(index, maxIndex - 1);
                    } else {
                        maxIndex = Math.max(index, minIndex + 1);
                    }
                    dragging = -1;
                    invalidate();
                    if (minIndex != oldMin || maxIndex != oldMax) {
                        notifyRangeChanged(minIndex, maxIndex);
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
