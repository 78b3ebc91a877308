package unnamed;

/**
 * Told by a request that it has started loading, e.g. to show a progress box.
 */
public interface LoadingCallback {

    void onLoading();
}
