package com.torvara.android.view.login.help;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link LinearLayoutManager} whose smooth scrolling runs at a fixed speed
 * set by {@link #scrollDistance}.
 */
public class OncrollToLinerlayoutManager extends LinearLayoutManager {

    /**
     * Speed factor for smooth scrolling. It is divided by the screen density to
     * give the time in milliseconds needed to scroll one pixel.
     */
    private float scrollDistance = 30.0f;

    /**
     * Constructs the layout manager.
     *
     * @param context the current context
     */
    public OncrollToLinerlayoutManager(Context context) {
        super(context);
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state,
                                       int position) {
        LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The scroller uses this vector to learn which way the target lies from the
                // current layout.
                return OncrollToLinerlayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            /**
             * The time in milliseconds it takes to scroll one pixel.
             */
            @Override
            protected float calculateSpeedPerPixel(
                                 DisplayMetrics displayMetrics) {
                // Milliseconds per pixel rise with scrollDistance and fall with density. At
                // density 2.0 this gives 30 / 2 = 15 ms per pixel, so 100 pixels take about 1.5 s.
                return scrollDistance / displayMetrics.density;
            }

        };
        // The target must be set before startSmoothScroll hands the scroller to the RecyclerView.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
