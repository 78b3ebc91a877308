package com.torvara.android.widget.pulltonextlayout;

/**
 * Told when the shown page changes, and when the user pulls past the first or the last page.
 */
public interface PullToNextCallback {
    void onPrevious();

    void onPageChanged(int position);

    void onNext();
}
