package unnamed;

/**
 * Keeps the last answer of the card list, so that it outlasts the process: put holds the answer's
 * text and save writes it to the object file cache (ObjectCache) under KEY.
 */
public class CacheStore {
    private static final String KEY = "invitation_card_list";
    private static CacheStore instance;

    private final ObjectCache objectCache = new ObjectCache();
    private String pending;

    public static synchronized CacheStore getInstance() {
        if (instance == null) {
            instance = new CacheStore();
        }
        return instance;
    }

    public synchronized void put(String cache) {
        pending = cache;
    }

    public synchronized void save() {
        if (pending != null) {
            objectCache.write(KEY, pending);
        }
    }
}
