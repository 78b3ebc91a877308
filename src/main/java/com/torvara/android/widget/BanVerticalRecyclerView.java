/*
 * A RecyclerView that sends only touch down and up events through the normal dispatch, so taps
 * still reach its items while moves and all other actions are reported as unhandled and touch
 * drags never scroll the list.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.MotionEvents;

public class BanVerticalRecyclerView extends RecyclerView {

    public BanVerticalRecyclerView(Context context) {
        super(context);
    }

    public BanVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BanVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int maskedAction = MotionEvents.getMaskedAction(ev);
        if (maskedAction == MotionEvent.ACTION_DOWN || maskedAction == MotionEvent.ACTION_UP) {
            return super.dispatchTouchEvent(ev);
        }
        // Returning false without calling super keeps move events away from RecyclerView's drag
        // handling.
        return false;
    }
}
