package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

/**
 * Which media store URIs are videos, and which target sizes a video thumbnail can be loaded for.
 */
public class VideoUriUtil {

    /** The largest size the media store's small thumbnails serve. */
    private static final int MINI_THUMB_WIDTH = 512;
    private static final int MINI_THUMB_HEIGHT = 384;
    private static final int SIZE_ORIGINAL = Integer.MIN_VALUE;

    public static boolean isVideoUri(Uri uri) {
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && "media".equals(uri.getAuthority()) && uri.getPathSegments().contains("video");
    }

    public static boolean isValidSize(int width, int height) {
        return width != SIZE_ORIGINAL && height != SIZE_ORIGINAL
                && width <= MINI_THUMB_WIDTH && height <= MINI_THUMB_HEIGHT;
    }
}
