/*
 * Extends ScrollView so that a downward drag made while scrolled to the top passes to the parent
 * view instead of scrolling. For every other touch event it asks the parent not to intercept, then
 * dispatches normally.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DxlDropDownScrollView extends ScrollView {


    float downY = 0;

    boolean needConsumeTouch = true;
    boolean isScrollTop = false;
    public DxlDropDownScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            downY = ev.getRawY();
            needConsumeTouch = true;
        }
        else if ( ev.getAction() == MotionEvent.ACTION_MOVE)
        {

            // Any positive downward movement counts, with no threshold. needConsumeTouch is only
            // ever set to true in this class, so every other event blocks interception.
            if(this.getScrollY() == 0 && (ev.getRawY() - downY > 0))
            {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }

        }
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);

        return super.dispatchTouchEvent(ev);
    }

    public DxlDropDownScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxlDropDownScrollView(Context context, AttributeSet attrs,int defStyle) {
        super(context, attrs, defStyle);
    }

}
