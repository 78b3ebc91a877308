/*
 * Looks up disk-cached data for a list of source keys and starts the first model loader that can
 * read the cached file. isRunning advances through the keys in order. For each key that has a
 * cache file, it tries that file's loaders until one builds load data whose data class has a load
 * path, starts it and returns true. The fetcher then reports through onDataReady or onLoadFailed,
 * which forward to the callback marked as data disk cache, together with the key that produced the
 * file.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

/**
 * 从磁盘缓存文件中查找并加载数据的生成器
 */
class DataCacheGenerator implements Loader, DataFetcher2.DataCallback<Object> {
    private final List<CacheKey> cacheKeys;
    private final DecodeHelper helper;
    private final Loader.LoadCallback callback;

    /**
     * Starts at -1 so the first increment selects key 0.
     */
    private int cacheKeyIndex = -1;

    private List<ModelLoader<File, ?>> modelLoaders;

    private int modelLoaderIndex;

    private volatile ModelLoader.LoadData<?> loadData;

    private File cacheFile;
    private CacheKey sourceKey;

    DataCacheGenerator(DecodeHelper helper, Loader.LoadCallback callback) {
        this(helper.getCacheKeys(), helper, callback);
    }

    DataCacheGenerator(List<CacheKey> cacheKeys, DecodeHelper helper, Loader.LoadCallback cb) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = cb;
    }

    @Override
    public boolean isRunning() {
        while (true) {
            boolean started = false;
            // If the current file has loaders left but none of them starts, the call returns
            // false. The next call finds the loaders exhausted and moves on to the next key.
            if (modelLoaders != null && hasNextModelLoader()) {
                // Cleared so that a value left over from an earlier loader is not used.
                loadData = null;

                while (!started && hasNextModelLoader()) {
                    ModelLoader<File, ?> modelLoader = modelLoaders.get(modelLoaderIndex++);
                    loadData = modelLoader.buildLoadData(cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
                    if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
                        loadData.fetcher.loadData(helper.getPriority(), this);
                        started = true;
                    }
                }

                return started;
            }

            cacheKeyIndex++;
            // Every key has been tried without a started load.
            if (cacheKeyIndex >= cacheKeys.size()) {
                return false;
            }

            CacheKey sourceId = cacheKeys.get(cacheKeyIndex);
            DataCacheKey originalKey = new DataCacheKey(sourceId, helper.getSignature());
            cacheFile = helper.getDiskCache().get(originalKey);
            // A key with no cached file leaves the exhausted loader list in place, so the loop
            // simply advances to the next key.
            if (cacheFile != null) {
                this.sourceKey = sourceId;
                modelLoaders = helper.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }
    }

    @Override
    public void onLoadFailed(Exception e) {
        callback.onLoadFailed(sourceKey, e, loadData.fetcher, DataSource.DATA_DISK_CACHE);
    }

    @Override
    public void cancel() {
        // Copied to a local because the volatile field may be replaced between the null check and
        // the call.
        ModelLoader.LoadData<?> local = loadData;
        if (local != null) {
            local.fetcher.cancel();
        }
    }

    @Override
    public void onDataReady(Object data) {
        callback.onResourceReady(sourceKey, data, loadData.fetcher, DataSource.DATA_DISK_CACHE, sourceKey);
    }


    private boolean hasNextModelLoader() {
        return modelLoaderIndex < modelLoaders.size();
    }
}
