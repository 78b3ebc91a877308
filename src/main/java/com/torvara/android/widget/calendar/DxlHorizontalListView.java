package com.torvara.android.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The home page's sideways list of business cards.
 */
public class DxlHorizontalListView extends HorizontalListView {

    public DxlHorizontalListView(Context context) {
        super(context);
    }

    public DxlHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
