package com.torvara.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Root view of a BaseActivity: the views set as content are stacked, the last one on top. Going
 * back removes the top view while more than one is stacked.
 */
public class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChildView(View view, ViewGroup.LayoutParams params) {
        addView(view, params);
    }

    public boolean hasMultiChild() {
        return getChildCount() > 1;
    }

    /**
     * Removes the top view; the first view stays.
     */
    public void goBack() {
        if (hasMultiChild()) {
            removeViewAt(getChildCount() - 1);
        }
    }

    public void removeAllChild() {
        removeAllViews();
    }
}
