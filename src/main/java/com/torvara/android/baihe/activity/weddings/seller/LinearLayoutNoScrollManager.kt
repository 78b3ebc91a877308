package com.torvara.android.baihe.activity.weddings.seller

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list layout manager that reports no scrolling on either axis, so a list inside the
 * seller pages' scrolling content never scrolls on its own.
 */
class LinearLayoutNoScrollManager(context: Context) : LinearLayoutManager(context) {

    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
