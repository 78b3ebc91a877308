/*
 * A HorizontalScrollView that hands mostly-vertical drags to its parent. On touch down it records
 * raw screen coordinates. On each move it compares vertical and horizontal travel from that point,
 * and when vertical travel is larger it lets the parent intercept and does not pass the event to
 * super. Any other event asks the parent not to intercept, as needConsumeTouch says, and is
 * handled normally.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class DxlCustomHorizontalScrollView extends HorizontalScrollView {
    boolean needConsumeTouch = true;
    float downX = 0;
    float downY = 0;

    public DxlCustomHorizontalScrollView(Context context) {
        super(context);
    }

    public DxlCustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxlCustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DxlCustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used so the measured travel does not change as this view
            // scrolls its content.
            downX = ev.getRawX();
            downY = ev.getRawY();
            needConsumeTouch = true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Positive when the drag is more vertical than horizontal. For example, 30 px down and
            // 10 px across gives 20, so the event is given up.
            float slopeDelta = Math.abs(ev.getRawY() - downY) - Math.abs(ev.getRawX() - downX);
            if (slopeDelta > 0) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }
}
