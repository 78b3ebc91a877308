/*
 * A ListView that lets its parent take over a downward drag started while the list is scrolled to
 * its top. Each ACTION_DOWN records the touch point and whether the list is at its top. Until a
 * handoff, every event asks the parent not to intercept. Once a qualifying move hands off, the
 * list ignores the rest of that gesture's moves and lets the parent intercept them.
 */
package com.torvara.android.widget.draglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class DxlDragBottomListView extends ListView {
    public DxlDragBottomListView(Context context) {
        this(context, null);
    }

    public DxlDragBottomListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DxlDragBottomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    boolean allowDragTop = true;
    float downY = 0;
    float downX = 0;
    boolean needConsumeTouch = true;

    private boolean isAtTop() {
        // Counts as at the top when empty, or when the first item is shown and its top is within 2
        // px of the list's own top padding.
        return getChildCount() == 0 || (getFirstVisiblePosition() == 0 && Math.abs(getChildAt(0).getTop() - getPaddingTop()) < 2);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            downX = ev.getRawX();
            needConsumeTouch = true;
            allowDragTop = isAtTop();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!needConsumeTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // The handoff needs both conditions: the gesture began at the top, and the finger has
            // moved more than 2 px downward in screen coordinates. For example, down at rawY 500
            // and move to 503 gives 3 > 2. Returning false means the list itself never scrolls for
            // that move.
            if (allowDragTop && ev.getRawY() - downY > 2) {
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // For DOWN, UP and ordinary moves, this keeps the parent from intercepting while the list
        // still owns the gesture.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }
}
