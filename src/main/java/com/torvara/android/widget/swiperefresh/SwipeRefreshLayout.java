package com.torvara.android.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container. The screens use it beside androidx's class (by its full
 * name) and hand it androidx's OnRefreshListener: it is that layout under the app's own name.
 */
public class SwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context) {
        super(context);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
