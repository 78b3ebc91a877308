package com.torvara.android.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The root of a screen's content: a stack of views, each added on top of the one before; going
 * back takes the top one away.
 */
public class BaseView extends FrameLayout {

    public BaseView(Context context) {
        super(context);
    }

    public void addChildView(View view, ViewGroup.LayoutParams layoutParams) {
        addView(view, layoutParams);
    }

    public boolean hasMultiChild() {
        return getChildCount() > 1;
    }

    public void goBack() {
        if (getChildCount() > 0) {
            removeViewAt(getChildCount() - 1);
        }
    }

    /**
     * Takes away every view added on top; the screen's own content (the first view) stays.
     */
    public void removeAllChild() {
        if (getChildCount() > 1) {
            removeViews(1, getChildCount() - 1);
        }
    }
}
