package com.torvara.android.widget.pulltonextlayout;

/**
 * Told when the shown page changes, when the user pulls past the last page (to load more) and
 * when a pull is let go.
 */
public interface PullToNextListener {
    void onPageChanged(int position);

    void onLoadMore();

    void onRelease();
}
