/*
 * A LinearLayoutManager whose smoothScrollToPosition uses a PositionSmoothScroller instead of the
 * default scroller; everything else is inherited.
 */
package com.torvara.android.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.PositionSmoothScroller;

public class ScrollLinearLayoutManager extends LinearLayoutManager {

    public ScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public int findFirstCompletelyVisibleItemPosition() {
        return super.findFirstCompletelyVisibleItemPosition();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // A new scroller is made on each call and the state argument is not read.
        // startSmoothScroll stops any smooth scroll still running before starting this one.
        RecyclerView.SmoothScroller scroller = new PositionSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
