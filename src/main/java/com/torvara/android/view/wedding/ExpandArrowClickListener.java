/*
 * Toggles a collapsible text block when its arrow is tapped. The text view's tag serves as the
 * expanded flag, the line limit switches between 3 and 50, and the arrow icon is swapped to match.
 */
package com.torvara.android.view.wedding;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.torvara.android.R;

class ExpandArrowClickListener implements OnClickListener {
    final ExpandToggleRunnable toggleRunnable;

    ExpandArrowClickListener(ExpandToggleRunnable toggleRunnable) {
        this.toggleRunnable = toggleRunnable;
    }

    @Override
    public void onClick(View v) {
        // A null or empty tag means the text is collapsed. Storing any non-empty tag such as "1"
        // marks it expanded, so the next tap takes the else branch and collapses it again.
        if (TextUtils.isEmpty((CharSequence)toggleRunnable.textView.getTag())) {
            toggleRunnable.textView.setTag("1");
            toggleRunnable.textView.setMaxLines(50);
            toggleRunnable.arrowView.setImageDrawable(toggleRunnable.activity.getResources().getDrawable(R.drawable.icon_up_arraw_small));
        }
        else {
            toggleRunnable.textView.setTag(null);
            toggleRunnable.textView.setMaxLines(3);
            toggleRunnable.arrowView.setImageDrawable(toggleRunnable.activity.getResources().getDrawable(R.drawable.icon_down_arraw_small));
        }
    }
}
