/*
 * Wraps the shared ObjectFileCache.instance in synchronized read and write calls, so calls on the
 * same ObjectCache run one at a time. read prints any exception and returns null, and write prints
 * an IOException and returns normally.
 */
package unnamed;

import java.io.IOException;

public class ObjectCache {

	private static final String cacheDirName = AppPaths.getHttpCacheDir();
	
    public ObjectCache() {
        this(cacheDirName);
    }

    public ObjectCache(String cacheDirectory) {
        this(cacheDirectory, 10 * 1024 * 1024);
    }

    public ObjectCache(String cacheDirectory, int maxSize) {
    	// Directory and size are not used; storage goes through ObjectFileCache.
    }

	public synchronized Object read(String key) {
		Object ins = null;
		try {
			ins = ObjectFileCache.instance.readCache(key);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ins;
	}

	public synchronized void write(String key, Object value) {
		try {
			ObjectFileCache.instance.writeCache(key, value);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
