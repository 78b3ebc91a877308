/*
 * A Glide transformation that redraws the bitmap through a zero-saturation color matrix, leaving
 * alpha as it is.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Draws the image in shades of gray.
 */
public class GrayscaleTransform extends BitmapTransformation {

    private static final String ID = "unnamed.GrayscaleTransform";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source size, not outWidth and outHeight; a null config falls back
        // to ARGB_8888.
        Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = pool.get(width, height, config);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        // Detaches the canvas from the result before Glide hands the bitmap on.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The ID string is this transform's whole part of the disk cache key, so changing it
        // misses earlier cached results.
        messageDigest.update(ID.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        // All instances are equal and share the ID's hash, so the memory cache treats them as one
        // transform.
        return o instanceof GrayscaleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
