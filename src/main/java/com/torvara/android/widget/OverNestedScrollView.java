/*
 * Overrides onScrollChanged to pass every scroll change, after the base class has handled it, to a
 * listener whose callback also receives this view.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that reports its scroll position to a listener typed with this view.
 */
public class OverNestedScrollView extends NestedScrollView {

    public interface OnScrollChangeListener {
        void onScrollChange(OverNestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollChangeListener onScrollChangeListener;

    public OverNestedScrollView(Context context) {
        super(context);
    }

    public OverNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An overload taking this class's own interface; the platform setter of the same name is left
     * as it is.
     */
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            // l and t are the new horizontal and vertical scroll offsets, oldl and oldt the
            // previous ones.
            onScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }
}
