/*
 * Keeps a ViewPager from reacting to touch at all, so pages change only through code.
 */
package com.torvara.android.baihe.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that the finger cannot swipe: pages change only by setCurrentItem.
 */
public class NoSwipeViewPager extends ViewPager {

    public NoSwipeViewPager(Context context) {
        super(context);
    }

    public NoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // It never intercepts touches, so child views receive every gesture.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // It never consumes a drag, so the pager does not track the finger and no swipe occurs.
        return false;
    }
}
