/*
 * Looks up lists of classes by a three-class key, and reuses one key object across lookups so that
 * most calls allocate nothing. Each store builds a fresh key. The map is guarded by synchronizing
 * on the map itself.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches lists of classes keyed by a combination of three classes.
 */
public class ClassTripleListCache {
  // Holds a key object that is reused between lookups.
  private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
  private final androidx.collection.ArrayMap<MultiClassKey, List<Class<?>>> cache = new androidx.collection.ArrayMap<>();

  public List<Class<?>> lookup(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
    List<Class<?>> result;
    // Taking the key and leaving null in its place means a concurrent lookup builds its own key
    // rather than changing this one while it is in use. The key goes back into the reference after
    // the read.
    MultiClassKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
    } else {
      key.setTypes(dataClass, resourceClass, transcodeClass);
    }
    synchronized (cache) {
      result = cache.get(key);
    }
    keyRef.set(key);
    return result;
  }

  public void store(
      Class<?> dataClass,
      Class<?> resourceClass,
      Class<?> transcodeClass,
      List<Class<?>> transcodeClasses) {
    synchronized (cache) {
      cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), transcodeClasses);
    }
  }
}
