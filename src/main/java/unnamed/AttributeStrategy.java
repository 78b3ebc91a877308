/*
 * Pools bitmaps by exact width, height and config. put and get both turn those three values into a
 * Key and use it to store into, or look up in, a GroupedMap, and removeLast evicts through the
 * same map. Keys come from a KeyPool, so lookups reuse Key objects instead of allocating new ones,
 * and a Key goes back to its pool through offer.
 */
package unnamed;

import android.graphics.Bitmap;

public class AttributeStrategy implements BitmapPoolStrategy {
    private final KeyPool keyPool = new KeyPool();
    private final GroupedMap<Key, Bitmap> groupedMap = new GroupedMap<>();

    @Override
    public void put(Bitmap bitmap) {
        Key key = keyPool.getKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        groupedMap.put(key, bitmap);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        Key key = keyPool.getKey(width, height, config);
        // The Key was just filled with the requested values, and Key equality compares exactly
        // those three, so a 100x50 ARGB_8888 request only matches entries stored under 100x50
        // ARGB_8888.
        return groupedMap.get(key);
    }

    @Override
    public String getKeyString(int width, int height, Bitmap.Config config) {
        return describeKey(width, height, config);
    }

    @Override
    public int getSize(Bitmap bitmap) {
        // Size is measured from the bitmap itself through BitmapUtil rather than worked out from
        // the key values.
        return BitmapUtil.getBitmapByteSize(bitmap);
    }

    @Override
    public String getBitmapString(Bitmap bitmap) {
        return describeBitmap(bitmap);
    }

    @Override
    public Bitmap removeLast() {
        return groupedMap.removeLast();
    }

    @Override
    public String toString() {
        return "AttributeStrategy:\n  " + groupedMap;
    }

    private static String describeKey(int width, int height, Bitmap.Config config) {
        // Width 100, height 50 and ARGB_8888 give "[100x50], ARGB_8888"; getKeyString,
        // describeBitmap and Key.toString all share this format.
        return "[" + width + "x" + height + "], " + config;
    }

    private static String describeBitmap(Bitmap bitmap) {
        return describeKey(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
    }

    static class KeyPool extends ObjectPool<Key> {
        @Override
        protected Key create() {
            return new Key(this);
        }

        public Key getKey(int width, int height, Bitmap.Config config) {
            // acquire may return a Key that was released earlier, so init must overwrite all three
            // fields before the key is hashed or compared.
            Key result = acquire();
            result.init(width, height, config);
            return result;
        }
    }

    static class Key implements PoolItem {
        private final KeyPool pool;
        private int width;
        private int height;
        private Bitmap.Config config;

        public Key(KeyPool pool) {
            this.pool = pool;
        }

        @Override
        public void offer() {
            pool.release(this);
        }

        public void init(int width, int height, Bitmap.Config config) {
            this.width = width;
            this.height = height;
            this.config = config;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Key) {
                Key other = (Key) o;
                return width == other.width
                        && height == other.height
                        && config == other.config;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = width;
            result = 31 * result + height;
            // A null config hashes as 0: width 2, height 3 and a null config give 31*2+3 = 65,
            // then 31*65 = 2015.
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return describeKey(width, height, config);
        }
    }
}
