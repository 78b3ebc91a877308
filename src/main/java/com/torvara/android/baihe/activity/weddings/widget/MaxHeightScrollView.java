/*
 * A ScrollView whose height is capped at maxHeight, read from the first attribute of the
 * MaxHeightScrollView styleable. The cap defaults to 55% of the screen height, and content taller
 * than the cap scrolls.
 */
package com.torvara.android.baihe.activity.weddings.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.torvara.android.R;

public class MaxHeightScrollView extends ScrollView {
    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        // For example, a 1920 px screen gives a default cap of 1056 px.
        int height = (int) (screenHeight * 0.55f);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
        maxHeight = typedArray.getDimensionPixelSize(0, height);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded for an AT_MOST spec at maxHeight, so the view
        // never reports a height above the cap.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
