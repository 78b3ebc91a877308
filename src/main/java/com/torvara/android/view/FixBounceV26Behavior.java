/*
 * Swaps the scroller that the app bar behavior's ancestor flings with for an OverScroller held
 * here, found by reflection on a field two classes above this one. On each non-touch nested
 * pre-scroll it aborts any running animation on that scroller and, when the bar is fully expanded,
 * ends the nested scroll, and only then lets the inherited handling consume the scroll.
 */
package com.torvara.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

/**
 * 用自己的OverScroller替换父类中的mScroller，在非触摸滑动时可以及时停止AppBarLayout的滑动
 */

public class FixBounceV26Behavior extends AppBarLayout.Behavior {

    /**
     * If the reflective swap fails, the ancestor keeps its own scroller and aborting this one
     * stops nothing.
     */
    private OverScroller scroller;

    public FixBounceV26Behavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    private void initScroller(Context context) {
        if (scroller != null) {
            return;
        }

        scroller = new OverScroller(context);

        Field mScroller;
        try {
            // 父类的父类中
            mScroller = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(this, scroller);
        } catch (Exception e) {
            // nothing to do
        }
    }

    @Override
    public void onNestedPreScroll(
            CoordinatorLayout coordinatorLayout, final AppBarLayout child, final View target,
            final int dx, final int dy, final int[] consumed, final int type) {
        // 非触摸（惯性）滑动时
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            // 停止scroller的滑动
            if (scroller.computeScrollOffset()) {
                scroller.abortAnimation();
            }

            // 如果AppBarLayout 已经是展开状态，就直接停止滑动
            if (getTopAndBottomOffset() == 0) {
                // An offset of 0 means the bar is fully expanded, so the fling is ended here
                // rather than pushed further.
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
