package unnamed;

/**
 * The refresh layout as its listeners and creators see it (the pull-to-refresh container hands
 * itself to them).
 */
public interface RefreshEvent {

    boolean isEnableLoadMore();

    RefreshEvent setEnableScrollContentWhenLoaded(boolean enabled);
}
