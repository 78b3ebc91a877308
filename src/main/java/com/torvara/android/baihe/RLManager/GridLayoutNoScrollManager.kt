/*
 * Grid layout manager that lays items out like GridLayoutManager but reports no scrolling on
 * either axis, so its RecyclerView never scrolls itself.
 */
package com.torvara.android.baihe.RLManager

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

class GridLayoutNoScrollManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    // 禁止上下滑动效果
    override fun canScrollVertically(): Boolean {
        return false
    }

    // 禁止左右滑动效果
    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
