/*
 * Lets the list move past its top and bottom edges by up to 60 dp. Over-scroll is forced on, and
 * the framework's vertical over-scroll limit is replaced with this view's own.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that can be pulled a little past its ends and springs back.
 */
public class BounceListView extends ListView {
    private static final int MAX_OVERSCROLL_DP = 60;
    private final int maxOverScroll;

    public BounceListView(Context context) {
        this(context, null);
    }

    public BounceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted to pixels once, at construction; at density 3, 60 dp gives 180 px.
        maxOverScroll = (int) (MAX_OVERSCROLL_DP * getResources().getDisplayMetrics().density);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScroll, isTouchEvent);
    }
}
