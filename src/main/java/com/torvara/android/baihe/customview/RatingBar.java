/*
 * Draws five stars, filling them to the rating rounded to the nearest half star. When the view is
 * clickable and enabled, the touch position sets a whole-star rating and calls the listener.
 * setStar clamps every rating into 0–5. starSize fits one star into the measured box, and
 * onMeasure, onDraw and onTouchEvent all use the same layout of star size plus a quarter-star gap.
 */
package com.torvara.android.baihe.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars showing a score from 0 to 5 in half stars. When the view is clickable a
 * tap or drag sets the score (in whole stars) and tells the OnRatingChangeListener.
 */
public class RatingBar extends View {

    public interface OnRatingChangeListener {
        void onRatingChanged(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFF5A5F;
    private static final int COLOR_OFF = 0xFFE0E0E0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getRating() {
        return rating;
    }

    /**
     * Score from 0 to 5; drawn to the nearest half star.
     */
    public void setStar(float score) {
        // Clamps the score, so setStar(7) stores 5 and setStar(-1) stores 0.
        rating = Math.max(0, Math.min(STAR_COUNT, score));
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default star is 16 dp. At a density of 2 the star is 32 px and the width is 5*32 +
        // 4*32/4 = 192 px plus padding, and resolveSize still respects the parent's limits.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        int width = getPaddingLeft() + getPaddingRight() + STAR_COUNT * size + (STAR_COUNT - 1) * size / 4;
        int height = getPaddingTop() + getPaddingBottom() + size;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float starSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The width is split into six star units: five stars plus four quarter-star gaps. For
        // example, 300 px of width gives 50 px per star.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (STAR_COUNT + (STAR_COUNT - 1) / 4f);
        // Takes the smaller of the height and width fits, and never less than 1 px. With a 40 px
        // height and 300 px width the star is 40 px.
        return Math.max(1, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = starSize();
        float gap = size / 4;
        // Rounds to the nearest half star: 3.3 gives round(6.6)/2 = 3.5, and 3.2 gives
        // round(6.4)/2 = 3.0.
        float shown = Math.round(rating * 2) / 2f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            buildStar(left, getPaddingTop(), size);
            paint.setColor(COLOR_OFF);
            canvas.drawPath(star, paint);
            // Sets how much of star i to fill. With shown at 3.5, star 3 gets 0.5 (half filled)
            // and star 4 gets -0.5, which clamps to 0.
            float fill = Math.max(0, Math.min(1, shown - i));
            if (fill > 0) {
                // The clip is saved and restored for each star, so it does not carry into the next
                // star's grey outline.
                int save = canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + size * fill, getPaddingTop() + size);
                paint.setColor(COLOR_ON);
                canvas.drawPath(star, paint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Rebuilds the shared star path in place for each star.
     */
    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2;
        float cy = top + size / 2;
        float outer = size / 2;
        float inner = outer * 0.4f;
        // Ten points alternate between the outer radius and an inner radius of 0.4 times it. They
        // start straight up at PI/2 and step by 36 degrees.
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 2 + k * Math.PI / 5;
            float r = k % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            // The sine is subtracted because screen y grows downward, which keeps the first point
            // at the top.
            float y = (float) (cy - r * Math.sin(angle));
            if (k == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is not clickable or not enabled, the rating is display-only and touches
        // get default handling.
        if (!isClickable() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            float x = event.getX() - getPaddingLeft();
            // Each star slot is 1.25 star sizes wide. With a 40 px star, x = 30 gives ceil(0.6) =
            // 1 and x = 120 gives ceil(2.4) = 3.
            int stars = (int) Math.ceil(x / (size + size / 4));
            // Clamps the result, so a touch at or left of the first star still sets 1 and a touch
            // past the end sets 5.
            stars = Math.max(1, Math.min(STAR_COUNT, stars));
            // The listener fires only when the whole-star value changes, so dragging within one
            // star does not repeat the call.
            if (stars != rating) {
                setStar(stars);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChanged(rating);
                }
            }
            // Consuming DOWN makes the view receive the MOVE and UP events that follow.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
