package unnamed;

/**
 * 该接口定义了内存缓存，包括对缓存的放入、移除和清理等操作
 */
public interface ResourceCache {

    /**
     * 将一个 Resource 数据放入缓存。如果在该 key 之前已经有旧的数据被缓存，则返回被缓存的 Resource 数据。
     *
     * @param key      The key.
     * @param resource The resource to add.
     */
    Resource<?> put(CacheKey key, Resource<?> resource);

    /**
     * 移除 Resource 时，将在 ResourceRemovedListener 中进行回调
     *
     * @param listener The listener.
     */
    void setResourceRemovedListener(ResourceRemovedListener listener);

    /**
     * Trims the memory cache for the given level.
     */
    void trimMemory(int level);

    /**
     * Clears the memory cache.
     */
    void clearMemory();

    /**
     * An interface that will be notified when a {@link Resource} is removed from the cache.
     */
    interface ResourceRemovedListener {
        /**
         * Receives the Resource just taken out of the cache. Register it with
         * setResourceRemovedListener before any removal, because earlier removals are not
         * replayed.
         */
        void onResourceRemoved(Resource<?> removed);
    }

    /**
     * 根据 CacheKey 从缓存中移除对应的 Resource 数据
     */
    Resource<?> remove(CacheKey key);
}
