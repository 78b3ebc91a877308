package unnamed;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Frees the pictures that the image loader keeps in memory, when a picture-heavy screen closes.
 */
public class ImageCacheCleaner {

    public static void clear() {
        ImageLoader loader = ImageLoader.getInstance();
        if (loader.isInited()) {
            loader.clearMemoryCache();
        }
    }

    public static void clearCache() {
        clear();
    }
}
