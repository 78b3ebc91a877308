package unnamed;

/**
 * Called when the user pulls a refresh layout down far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefresh(RefreshEvent refreshLayout);
}
