package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout told the app bar's offset (setIsIntercep, 0 when the bar is fully open,
 * negative as it collapses), which it passes on to its scroll listener.
 */
public class MyCoordinatorLayout extends CoordinatorLayout {

    public interface OnScrollListener {
        void onScroll(int offset);
    }

    private OnScrollListener onScrollListener;
    private int offset;

    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollLinsenter(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setIsIntercep(int offset) {
        this.offset = offset;
        if (onScrollListener != null) {
            onScrollListener.onScroll(offset);
        }
    }

    /**
     * The app bar's last offset.
     */
    public int getOffset() {
        return offset;
    }
}
