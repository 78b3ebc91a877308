/*
 * Crops a bitmap to a circle through Glide's TransformationUtils.circleCrop. The cache key, equals
 * and hashCode all include the fixed width and height. Because of this, transforms with different
 * sizes are never shared or cached as one.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops the image to a circle. Without a size the circle fits the target; with one it is drawn
 * at that width and height.
 */
public class CircleCropTransform extends BitmapTransformation {

    /**
     * Prefix of the disk cache key and seed of hashCode, so that this transform's keys stay apart
     * from those of other transformations.
     */
    private static final String ID = "unnamed.CircleCropTransform";

    private final int width;
    private final int height;

    public CircleCropTransform() {
        this(0, 0);
    }

    public CircleCropTransform(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A width or height of 0 or less falls back to Glide's target size. The no-argument
        // constructor (0, 0) therefore always fits the view.
        int w = width > 0 ? width : outWidth;
        int h = height > 0 ? height : outHeight;
        return TransformationUtils.circleCrop(pool, toTransform, w, h);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Because the key includes the size, a 120x120 crop and a 0x0 crop of one image are cached
        // as separate entries.
        messageDigest.update((ID + width + "x" + height).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the fixed size, matching the cache key, so that Glide can reuse
        // equal transforms.
        if (!(o instanceof CircleCropTransform)) {
            return false;
        }
        CircleCropTransform other = (CircleCropTransform) o;
        return other.width == width && other.height == height;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal sizes give equal hashes. For example, 0x0 gives just
        // ID.hashCode().
        return ID.hashCode() + 31 * width + 17 * height;
    }
}
