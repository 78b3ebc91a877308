/*
 * Adapts TopSlidingTabs to a listener interface with an onSelect(int) method. It wraps the
 * listener in the parent's own listener type, so the index the parent reports reaches onSelect
 * unchanged.
 */
package com.torvara.android.baihe.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's tab strip: the same strip, with a listener that is told onSelect.
 */
public class NewTopSlidingTabs extends TopSlidingTabs {

    public interface OnTabSelectedListener {
        void onSelect(int index);
    }

    public NewTopSlidingTabs(Context context) {
        super(context);
    }

    public NewTopSlidingTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectedListener(final OnTabSelectedListener listener) {
        // Passing null clears the parent's listener. The parameter types differ, so this call
        // resolves to the parent's overload rather than back to this method.
        setOnTabSelectedListener(listener == null ? null : new TopSlidingTabs.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                listener.onSelect(position);
            }
        });
    }
}
