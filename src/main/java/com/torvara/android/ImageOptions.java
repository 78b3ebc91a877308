package com.torvara.android;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shared display options of Universal Image Loader: the default one for logos and small pictures,
 * and the one for cover pictures in lists. Both keep pictures in memory and on disk, in RGB_565 to
 * halve their memory.
 */
public class ImageOptions {

    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    public static final DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.image_load_m)
            .showImageForEmptyUri(R.drawable.image_load_m)
            .showImageOnFail(R.drawable.image_load_m)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
}
