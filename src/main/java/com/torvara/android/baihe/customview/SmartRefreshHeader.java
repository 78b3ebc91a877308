/*
 * Builds a horizontal, centred row of a spinner and a grey label. The protected constructor takes
 * the vertical padding in dp and the label text, and derives the spinner size and the label's gap
 * from that padding. getView returns the layout itself.
 */
package com.torvara.android.baihe.customview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.RefreshHeader;

/**
 * The app's default pull-to-refresh header: a small spinner and "正在刷新".
 */
public class SmartRefreshHeader extends LinearLayout implements RefreshHeader {

    public SmartRefreshHeader(Context context) {
        this(context, 12, "正在刷新");
    }

    /** A spinner and a word, padded by padDp above and below (the footer shares it). */
    protected SmartRefreshHeader(Context context, int padDp, String label) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // dp is converted to pixels, so at a density of 2 the default 12 dp becomes 24 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padDp, getResources().getDisplayMetrics());
        setPadding(0, pad, 0, pad);
        ProgressBar progress = new ProgressBar(context);
        // The spinner is twice the padding: 48 px in that example, or 40 px when 10 dp is passed.
        int size = pad * 2;
        addView(progress, new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(0xFF999999);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The gap between the spinner and the label is half the padding.
        text.setPadding(pad / 2, 0, 0, 0);
        addView(text);
    }

    @Override
    public View getView() {
        // The layout is its own view, so the refresh container places this object directly.
        return this;
    }
}
