package com.torvara.android.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.torvara.android.baihe.customview.ViewPagerFixed;

/**
 * ViewPager for zoomable photos: a multi-touch gesture that makes ViewPager throw
 * "pointerIndex out of range" is dropped instead (as ViewPagerFixed does).
 */
public class HackyViewPager extends ViewPagerFixed {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
