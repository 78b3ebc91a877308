package unnamed;

/**
 * A list that loads more rows at its end and shows the state of that load in its footer.
 */
public interface LoadMoreStateListener {
    void onLoadStart();

    void onLoadMoreComplete();

    void onLoadFail();
}
