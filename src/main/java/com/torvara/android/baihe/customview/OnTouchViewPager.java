/*
 * Lets a caller switch the pager's touch handling on and off with a single flag. Both touch entry
 * points pass events to ViewPager only while the flag is true.
 */
package com.torvara.android.baihe.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched on and off (setScrollAble).
 */
public class OnTouchViewPager extends ViewPager {
    /**
     * Swiping is allowed by default until setScrollAble(false) is called.
     */
    private boolean scrollAble = true;

    public OnTouchViewPager(Context context) {
        super(context);
    }

    public OnTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollAble(boolean scrollAble) {
        this.scrollAble = scrollAble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so while the flag is false ViewPager's own drag tracking never
        // sees the events and the pager neither intercepts nor swipes.
        return scrollAble && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollAble && super.onTouchEvent(ev);
    }
}
