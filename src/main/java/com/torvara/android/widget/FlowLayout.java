/*
 * Measures and places children left to right, starting a new row when the next child would pass
 * the right edge. onMeasure and onLayout walk the children with the same wrapping rule, so the
 * size reported in measuring matches the rows laid out. Children that are GONE are skipped by both
 * and take no gap.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows that wrap like words, with a small gap between them (8dp across
 * and between the rows unless a subclass sets horizontalSpace and verticalSpace).
 */
public class FlowLayout extends ViewGroup {

    /**
     * Gaps in pixels, between neighbours in a row and between rows.
     */
    protected int horizontalSpace;
    protected int verticalSpace;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels; at density 3 that is 24px.
        horizontalSpace = (int) (8 * getResources().getDisplayMetrics().density);
        verticalSpace = horizontalSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0;
        int lineHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            // A row breaks only when the width is bounded and the row already holds a child, so a
            // child wider than the row still sits alone on its own row. Example: maxWidth 300,
            // gaps 8, widths 100, 150, 80: x goes to 108, then 266, and 266 + 80 > 300 starts a
            // new row.
            if (x > 0 && bounded && x + cw > maxWidth) {
                height += lineHeight + verticalSpace;
                x = 0;
                lineHeight = 0;
            }
            x += cw + horizontalSpace;
            // The width takes the row's right end without its trailing gap; in the example it
            // reaches 258.
            width = Math.max(width, x - horizontalSpace);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Adds the last row, which no wrap has counted.
        height += lineHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // Same break rule as measuring, checked against the padded right edge.
            if (x > getPaddingLeft() && x + cw > right) {
                x = getPaddingLeft();
                y += lineHeight + verticalSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpace;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
