/*
 * Declares a load step that can be cancelled and queried for whether it is running. It reports
 * through LoadCallback: ready with data and keys, failed with an exception, or asking to be
 * rescheduled.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

interface Loader {

    void cancel();

    interface LoadCallback {
        void onResourceReady(CacheKey sourceKey, Object data, DataFetcher<?> fetcher, DataSource dataSource,
                             CacheKey cacheKey);

        void onLoadFailed(CacheKey sourceKey, Exception exception, DataFetcher<?> fetcher,
                          DataSource dataSource);

        void onReschedule();
    }

    boolean isRunning();
}
