package com.torvara.android.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import com.torvara.android.widget.DxlWheelView;

/**
 * A wheel of the time picker: a vertical wheel of text items (see DxlWheelView).
 */
public class WheelView extends DxlWheelView {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
