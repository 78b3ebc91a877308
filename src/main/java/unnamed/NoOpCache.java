package unnamed;

/**
 * Simple cache implementation which returns null for every request.
 *
 */
public class NoOpCache implements Cache {
    /**
     * Every lookup misses, whatever the key.
     */
    @Override
    public CacheValue get(String key) {
        return null;
    }

    /**
     * Ignores the value; nothing is cached.
     */
    @Override
    public void put(String key, CacheValue value){

    }
}
