package com.torvara.android.util;

import android.text.TextUtils;

/**
 * Asks the image server for a picture at the size a screen shows it, by adding the size to the
 * picture's URL as a query.
 */
public class ImageSuffixes {

    /**
     * The sizes the app's screens ask for: width and height in pixels, or only a width for the
     * detail pages (the height then follows the picture).
     */
    public enum ImageSuffix {
        APP_600_371(600, 371),
        APP_600_600(600, 600),
        APP_1200_742(1200, 742),
        APP_DETAIL(1200, 0);

        private final int width;
        private final int height;

        ImageSuffix(int width, int height) {
            this.width = width;
            this.height = height;
        }

        String query() {
            return height > 0 ? "w=" + width + "&h=" + height : "w=" + width;
        }
    }

    /**
     * The URL with the size added; an empty URL stays as it is.
     */
    public static String appendSuffix(String url, ImageSuffix suffix) {
        if (TextUtils.isEmpty(url) || suffix == null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + suffix.query();
    }
}
