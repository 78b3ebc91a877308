package com.torvara.android.widget.coverflow;

import android.view.View;

/**
 * Told which page of a cover-flow banner was tapped.
 */
public interface OnCoverItemClickListener {
    void onItemClick(View view, int position);
}
