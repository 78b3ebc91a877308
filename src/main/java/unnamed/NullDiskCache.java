/*
 * A disk cache that stores nothing: get always returns null and put ignores the writer.
 */
package unnamed;

import java.io.File;

public class NullDiskCache implements DiskCache {
  @Override
  public File get(CacheKey key) {
    return null;
  }

  @Override
  public void put(CacheKey key, DiskCache.Writer writer) {
    // Do nothing.
  }
}
