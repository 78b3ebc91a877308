package unnamed;

import android.view.View;

/**
 * The footer row of a list that loads more: its layout shows one of three views, for loading,
 * for a failed load (tap to retry) and for the end of the list.
 */
public abstract class LoadMoreFooterBase {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone;

    public abstract int getLayoutResId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int status) {
        this.loadMoreStatus = status;
    }

    public boolean isLoadEndGone() {
        return loadMoreEndGone;
    }

    public void setLoadMoreEndGone(boolean gone) {
        this.loadMoreEndGone = gone;
    }

    /**
     * Shows the view of the current status in the footer row.
     */
    public void convert(View footer) {
        show(footer, getLoadingViewId(), loadMoreStatus == STATUS_LOADING);
        show(footer, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        show(footer, getLoadEndViewId(), loadMoreStatus == STATUS_END && !loadMoreEndGone);
    }

    private static void show(View footer, int id, boolean visible) {
        View view = footer.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
