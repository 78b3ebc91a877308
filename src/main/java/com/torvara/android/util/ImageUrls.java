package com.torvara.android.util;

import android.text.TextUtils;

/**
 * Full URLs of the pictures that answers name by a path of the image server, at the size a screen
 * shows them. A value that is already a URL keeps its host.
 */
public class ImageUrls {

    /** The image server that picture paths are relative to. */
    private static final String IMAGE_HOST = "http://img.wedding.example";

    /** Sizes of pictures in lists and detail pages, in pixels. */
    public enum ImageSize2 {
        small(200, 150),
        medium(400, 300),
        medium2(600, 450);

        private final int width;
        private final int height;

        ImageSize2(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /** The folders of the image server, one for each kind of business. */
    public enum ImageCategory {
        hotel,
        wedding
    }

    /**
     * The URL of a path under the category's folder, or the value itself when it is a URL; an
     * empty value stays as it is.
     */
    static String resolve(ImageCategory category, String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return path;
        }
        return IMAGE_HOST + "/" + category.name() + (path.startsWith("/") ? "" : "/") + path;
    }

    /**
     * The URL of a hotel picture at the size it was uploaded.
     */
    public static String resolveHotel(String path) {
        return resolve(ImageCategory.hotel, path);
    }

    public static String buildImageUrl(ImageSize2 size, ImageCategory category, String path) {
        String url = resolve(category, path);
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + size.width + "&h=" + size.height;
    }

    public static String buildHotelImageUrl(ImageSize2 size, String path) {
        return buildImageUrl(size, ImageCategory.hotel, path);
    }
}
