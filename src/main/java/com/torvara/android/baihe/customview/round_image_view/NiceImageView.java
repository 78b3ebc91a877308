/*
 * A RoundedImageView that gets a 4 dp corner radius, converted to pixels for the screen, as soon
 * as it is built.
 */
package com.torvara.android.baihe.customview.round_image_view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.torvara.android.widget.roundedimageview.RoundedImageView;

/**
 * The small rounded icon of the goods' attribute rows.
 */
public class NiceImageView extends RoundedImageView {

    public NiceImageView(Context context) {
        // Passes null attributes, so this constructor also goes through the two-argument one and
        // gets the same radius.
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 × display density in pixels, e.g. 12 px at density 3.0.
        setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
    }
}
