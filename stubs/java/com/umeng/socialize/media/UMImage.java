/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: an image to share, from a bitmap
 * or a file path or URL. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    private Bitmap bitmap;
    private String path;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UMImage(Context context, String path) {
        this.path = path;
    }
}
