/*
 * Caches the ResourceLoadPath found for each combination of data, resource and transcode class,
 * guarding the map with a lock on the map itself. get builds its lookup key from a single pooled
 * MultiClassKey and returns the key to the pool afterwards, so repeated lookups usually allocate
 * nothing. put stores a fresh key, and it stores a null result as the EMPTY sentinel. A caller can
 * therefore use isEmptyEntry to tell "cached as having no path" apart from get returning null for
 * "never cached".
 */
package unnamed;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class FactoryCache {
  /**
   * Sentinel stored in place of a null path. It is compared with equals in isEmptyEntry.
   */
  private static final ResourceLoadPath<?, ?, ?> EMPTY =
      new ResourceLoadPath<>(
          Object.class, Object.class, Object.class,
          Collections.singletonList(new ResourceDecodePath<>(Object.class, Object.class, Object.class,
              Collections.emptyList(),
              new IdentityTransformation<>(), null)),
          null);
  private final androidx.collection.ArrayMap<MultiClassKey, ResourceLoadPath<?, ?, ?>> cache =
      new androidx.collection.ArrayMap<>();
  private final AtomicReference<MultiClassKey> keyHolder = new AtomicReference<>();

  private MultiClassKey getKey(
      Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    // getAndSet(null) hands the pooled key to a single thread. A concurrent caller finds null and
    // allocates its own key, so two lookups never mutate the same key.
    MultiClassKey key = keyHolder.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey();
    }
    key.setTypes(dataClass, resourceClass, transcodeClass);
    return key;
  }

  @SuppressWarnings("unchecked")
  public <Data, TResource, Transcode> ResourceLoadPath<Data, TResource, Transcode> get(
      Class<Data> dataClass,
      Class<TResource> resourceClass,
      Class<Transcode> transcodeClass) {
    MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
    final ResourceLoadPath<Data, TResource, Transcode> result;
    synchronized (cache) {
      result = (ResourceLoadPath<Data, TResource, Transcode>) cache.get(key);
    }
    // The key goes back to the pool only after the lookup has finished. Stored keys are never
    // pooled, because put always creates its own key.
    keyHolder.set(key);
    return result;
  }

  public boolean isEmptyEntry(ResourceLoadPath<?, ?, ?> result) {
    return EMPTY.equals(result);
  }

  public void put(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      ResourceLoadPath<?, ?, ?> result) {
    synchronized (cache) {
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
          result == null ? EMPTY : result);
    }
  }
}
