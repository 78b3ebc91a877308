/*
 * A ViewPager whose swiping can be switched off, plus a way to swap in a different page-change
 * scroller. With noScroll set, the pager consumes no touches and never intercepts moves, so
 * children keep the drag gestures. Programmatic page changes are not affected by the flag.
 */
package com.torvara.android.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import unnamed.ViewPagerScroller;

public class ScrollControlViewPager extends ViewPager {
    private boolean noScroll = false;

    public ScrollControlViewPager(Context context) {
        super(context);
    }

    public ScrollControlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public boolean getNoScroll() {
        return this.noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false without calling super means no drag or fling can move pages while
        // disabled.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only moves are refused. DOWN and UP still go through super, so the pager's internal
        // touch tracking stays in sync.
        if (noScroll && event.getAction() == MotionEvent.ACTION_MOVE)
            return false;
        else {
            return super.onInterceptTouchEvent(event);
        }
    }



    /**
     * 利用Java反射机制替换ViewPager中的mScroller
     */
    public void changeScorllSpeed() {
        // Replaces the ViewPager's private mScroller field through reflection with a
        // ViewPagerScroller, which changes how page transitions scroll. Any exception is printed
        // and ignored, and the original scroller then stays in place.
        try {
            Field scroller;
            scroller = ViewPager.class.getDeclaredField("mScroller");
            //设置是否允许访问，不是修饰符控制。允许为TRUE
            scroller.setAccessible(true);

            // 用自定义的Scroller替换
            ViewPagerScroller tempScroller = new ViewPagerScroller(getContext());
            scroller.set(ScrollControlViewPager.this, tempScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
