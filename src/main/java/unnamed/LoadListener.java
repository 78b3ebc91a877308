package unnamed;

/**
 * Follows a request's load: started, failed, or a further page loaded.
 */
public interface LoadListener {

    void onLoadStart();

    void onLoadFail();

    void onLoadMoreComplete();
}
