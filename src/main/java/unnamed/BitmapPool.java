package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bitmaps kept for reuse, by size and config. get hands out one that was put before and takes
 * it out of the pool, or null when there is none of that size.
 */
public class BitmapPool {

    private static final Map<String, List<Bitmap>> POOL = new HashMap<>();

    private static String key(int width, int height, Bitmap.Config config) {
        return width + "x" + height + ":" + config;
    }

    public static synchronized Bitmap get(int width, int height, Bitmap.Config config) {
        List<Bitmap> bitmaps = POOL.get(key(width, height, config));
        while (bitmaps != null && !bitmaps.isEmpty()) {
            Bitmap bitmap = bitmaps.remove(bitmaps.size() - 1);
            if (!bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }

    public static synchronized void put(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        String key = key(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        List<Bitmap> bitmaps = POOL.get(key);
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
            POOL.put(key, bitmaps);
        }
        bitmaps.add(bitmap);
    }
}
