package unnamed;

import com.torvara.android.util.ImageUrls;

/**
 * Full URLs of hotel pictures at their own size.
 */
public class ImageUrlHelper {

    public static String buildImageUrl(String path) {
        return ImageUrls.resolveHotel(path);
    }
}
