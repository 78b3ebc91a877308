/*
 * Combines several model loaders into one. It handles a model if any member does, and
 * buildLoadData collects the fetchers of every member that handles it into a MultiFetcher. The
 * MultiFetcher runs those fetchers one at a time in list order. It moves on when a fetcher fails
 * or yields null, and reports the first data it gets. Failures are collected in a list acquired
 * from the pool on first load and released by cleanup. When the last fetcher fails, the callback
 * receives one exception wrapping a copy of all collected failures.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多个 ModelLoader 的集合封装类
 */
class MultiModelLoader<Model, Data> implements ModelLoader<Model, Data> {
    private final List<ModelLoader<Model, Data>> modelLoaders;
    private final ObjectPool2<List<Throwable>> listPool;

    MultiModelLoader(List<ModelLoader<Model, Data>> modelLoaders, ObjectPool2<List<Throwable>> listPool) {
        this.modelLoaders = modelLoaders;
        this.listPool = listPool;
    }

    @Override
    public boolean handles(Model model) {
        for (ModelLoader<Model, Data> modelLoader : modelLoaders) {
            if (modelLoader.handles(model)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        List<DataFetcher2<Data>> dataFetchers = new ArrayList<>(modelLoaders.size());

        CacheKey cacheKey = null;
        for (int i = 0; i < modelLoaders.size(); i++) {
            ModelLoader<Model, Data> modelLoader = modelLoaders.get(i);
            if (!modelLoader.handles(model)) continue;
            LoadData<Data> loadData = modelLoader.buildLoadData(model, width, height, options);

            if (loadData != null) {
                // Each loader that builds data overwrites the key, so the result carries the
                // source key of the last such loader.
                cacheKey = loadData.sourceKey;
                dataFetchers.add(loadData.fetcher);
            }
        }
        // Null when no member built load data, for example when no loader handles the model.
        return !dataFetchers.isEmpty() && cacheKey != null ? new LoadData<>(cacheKey, new MultiFetcher<>(dataFetchers, listPool)) : null;
    }

    @Override
    public String toString() {
        return "MultiModelLoader{modelLoaders=" + Arrays.toString(modelLoaders.toArray()) + '}';
    }

    static class MultiFetcher<Data> implements DataFetcher2<Data>, DataFetcher2.DataCallback<Data> {
        private final List<DataFetcher2<Data>> fetchers;
        private final ObjectPool2<List<Throwable>> throwableListPool;

        /**
         * Only ever increases; a loadData call starts whichever fetcher this index points at.
         */
        private int currentIndex;
        private Priority priority;
        private DataCallback<? super Data> callback;

        private List<Throwable> exceptions;
        private boolean isCancelled;

        MultiFetcher(List<DataFetcher2<Data>> fetchers, ObjectPool2<List<Throwable>> throwableListPool) {
            this.throwableListPool = throwableListPool;
            Preconditions.checkNotEmpty(fetchers);
            this.fetchers = fetchers;
            currentIndex = 0;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Data> callback) {
            this.priority = priority;
            this.callback = callback;
            // Acquired once and reused by loadData calls from startNextOrFail, so earlier failures
            // are kept.
            if (exceptions == null) {
                exceptions = throwableListPool.acquire();
            }
            fetchers.get(currentIndex).loadData(priority, this);
            // If cancel was called while this fetcher was starting, cancel again so the newly
            // started fetcher is stopped too.
            if (isCancelled) {
                cancel();
            }
        }

        @Override
        public void cleanup() {
            // Returns the list to the pool and nulls the field, so the next loadData acquires a
            // fresh list.
            if (exceptions != null) {
                throwableListPool.release(exceptions);
            }
            exceptions = null;
            for (DataFetcher2<Data> fetcher : fetchers) {
                fetcher.cleanup();
            }
        }

        @Override
        public void cancel() {
            isCancelled = true;
            for (DataFetcher2<Data> fetcher : fetchers) {
                fetcher.cancel();
            }
        }

        @Override
        public Class<Data> getDataClass() {
            // The first fetcher speaks for all of them, since every member shares the Data type
            // parameter.
            return fetchers.get(0).getDataClass();
        }

        @Override
        public DataSource getDataSource() {
            return fetchers.get(0).getDataSource();
        }

        @Override
        public void onDataReady(Data data) {
            // Null data counts as a miss: the next fetcher is tried, but no exception is recorded.
            if (data != null) {
                callback.onDataReady(data);
            } else {
                startNextOrFail();
            }
        }

        @Override
        public void onLoadFailed(Exception e) {
            // Requires loadData to have run first, because that is where the list is acquired.
            Preconditions.checkNotNull(exceptions).add(e);
            startNextOrFail();
        }

        private void startNextOrFail() {
            // After cancel, neither the next fetcher nor a failure callback is started.
            if (isCancelled) {
                return;
            }
            // With three fetchers, failures at index 0 and 1 start index 1 and 2; a failure at
            // index 2 ends the chain with onLoadFailed.
            if (currentIndex < fetchers.size() - 1) {
                currentIndex++;
                loadData(priority, callback);
            } else {
                Preconditions.checkNotNull(exceptions);
                // A copy is passed, so the pooled list can be released and reused without altering
                // the exception.
                callback.onLoadFailed(new GlideException("Fetch failed", new ArrayList<>(exceptions)));
            }
        }
    }
}
