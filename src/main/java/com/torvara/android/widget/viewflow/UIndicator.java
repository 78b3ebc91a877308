package com.torvara.android.widget.viewflow;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The guide screen's page dots: dots that jump to the selected page.
 */
public class UIndicator extends CirclePageIndicator {

    public UIndicator(Context context) {
        this(context, null);
    }

    public UIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSnap(true);
    }
}
