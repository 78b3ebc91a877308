/*
 * Shows a selectable tag as centered 13sp text with 6dp vertical and 12dp horizontal padding, on a
 * rounded, stroked background that paint builds from the selected state. The constructor paints
 * once, and every setSelected call paints again, so the look always follows the state.
 */
package com.torvara.android.widget.flexbox;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One hotel feature tag: its text in a rounded frame, red while checked.
 */
public class HotelStringTagView extends AppCompatTextView {

    /**
     * Stroke and text color of a selected tag.
     */
    private static final int COLOR_ON = 0xFFFF5A5F;
    /**
     * Text color of an unselected tag; its stroke and fill use their own literals in paint.
     */
    private static final int COLOR_OFF = 0xFF666666;

    public HotelStringTagView(Context context) {
        this(context, null);
    }

    public HotelStringTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // 6dp turned into whole pixels for this screen, truncated; the horizontal padding is twice
        // that.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(pad * 2, pad, pad * 2, pad);
        paint();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        paint();
    }

    /**
     * Builds a new GradientDrawable on every call, so each repaint sets a background that no other
     * view holds.
     */
    private void paint() {
        boolean on = isSelected();
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        // The stroke width is 1 raw pixel, not dp, so it stays one pixel thick at every density.
        frame.setStroke(1, on ? COLOR_ON : 0xFFDDDDDD);
        frame.setColor(on ? 0x1AFF5A5F : 0xFFFFFFFF);
        setBackground(frame);
        setTextColor(on ? COLOR_ON : COLOR_OFF);
    }
}
