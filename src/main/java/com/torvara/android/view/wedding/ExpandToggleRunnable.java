/*
 * Decides, after the text has been laid out, whether a text block is long enough to need
 * expanding. It keeps the activity, text and arrow together so both click listeners can reach
 * them.
 */
package com.torvara.android.view.wedding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ExpandToggleRunnable implements Runnable {
    final WeddingCouponDetailIntroActivity activity;
    final TextView textView;
    final ImageView arrowView;

    ExpandToggleRunnable(WeddingCouponDetailIntroActivity activity, TextView textView,
            ImageView arrowView) {
        this.activity = activity;
        this.textView = textView;
        this.arrowView = arrowView;
    }

    @Override
    public void run() {
        // Line count is only known after layout, so this runs via a post. Text of 4 or more lines
        // shows the arrow and makes both the text and the arrow toggle; 3 or fewer hides the
        // arrow.
        if (textView.getLineCount() > 3) {
            arrowView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(new ExpandTextClickListener(
                    this));
            arrowView.setOnClickListener(new ExpandArrowClickListener(
                    this));
        }
        else {
            arrowView.setVisibility(View.GONE);
            textView.setOnClickListener(null);
        }
    }
}
