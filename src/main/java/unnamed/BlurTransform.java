/*
 * A Glide BitmapTransformation that blurs each loaded bitmap with BitmapUtils.blur at a fixed
 * radius. The disk cache key, equals and hashCode all combine the runtime class name with the
 * radius, so Glide reuses a cached result only for the same class and the same radius.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.torvara.android.util.BitmapUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Blurs the image with the given radius. A subclass that prepares the picture first
 * (BackgroundTransformation) keys its cache by its own class name.
 */
public class BlurTransform extends BitmapTransformation {

    protected final int radius;

    public BlurTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapUtils.blur(toTransform, radius, false);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For radius 25 the key is the runtime class name followed by "25", as UTF-8 bytes; a
        // subclass therefore gets its own key without overriding this.
        messageDigest.update((getClass().getName() + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // Comparing runtime classes keeps a subclass with the same radius from equalling a plain
        // BlurTransform, which matches the class-based cache key.
        return o != null && o.getClass() == getClass() && ((BlurTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Built from the same two parts as equals, so equal transforms always hash alike.
        return getClass().getName().hashCode() + 31 * radius;
    }
}
