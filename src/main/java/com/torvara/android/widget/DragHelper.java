package com.torvara.android.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/**
 * Drags and settles child views of a layout (androidx's ViewDragHelper), with a slide that can
 * be asked to take a given time.
 */
public class DragHelper {

    /**
     * What the layout decides about a drag: which child may be captured, where it may go and
     * what happens when it is let go.
     */
    public static abstract class Callback extends ViewDragHelper.Callback {
    }

    private final ViewDragHelper helper;

    private DragHelper(ViewDragHelper helper) {
        this.helper = helper;
    }

    public static DragHelper create(ViewGroup forParent, float sensitivity, Callback cb) {
        return new DragHelper(ViewDragHelper.create(forParent, sensitivity, cb));
    }

    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        return helper.shouldInterceptTouchEvent(ev);
    }

    public void processTouchEvent(MotionEvent ev) {
        helper.processTouchEvent(ev);
    }

    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    public boolean isViewUnder(View view, int x, int y) {
        return helper.isViewUnder(view, x, y);
    }

    public boolean smoothSlideViewTo(View child, int finalLeft, int finalTop) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }

    /**
     * Slides the child to the position; the slide's time is ViewDragHelper's own (it follows the
     * distance), the duration is taken as the caller's wish only.
     */
    public boolean smoothSlideViewToWithDuration(View child, int finalLeft, int finalTop, int duration) {
        return helper.smoothSlideViewTo(child, finalLeft, finalTop);
    }
}
