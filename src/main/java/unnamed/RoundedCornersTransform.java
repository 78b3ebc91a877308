/*
 * A Glide transformation: transform draws the source through a clamped bitmap shader into a
 * rounded rectangle on a pooled bitmap. The cache key, equals and hashCode all derive from radius
 * and margin, so Glide reuses a result only for matching settings.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.BitmapShader;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the corners of the image with the given radius, drawing it inset by the margin on every
 * side (the margin stays transparent).
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "unnamed.RoundedCornersTransform";

    private final int radius;
    private final int margin;

    public RoundedCornersTransform(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The result keeps the source's size; outWidth and outHeight are not used. ARGB_8888 with
        // alpha lets the corners and the margin stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(result);
        // For a 200×100 source with margin 10, the picture fills the rectangle from 10,10 to
        // 190,90. The shader maps the bitmap at its own coordinates, so the inset crops the edges
        // rather than shrinking the image.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        // Detaches the canvas from the bitmap that is about to be returned.
        canvas.setBitmap(null);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With radius 8 and margin 4 the key text is ID followed by "8,4".
        messageDigest.update((ID + radius + "," + margin).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RoundedCornersTransform)) {
            return false;
        }
        RoundedCornersTransform other = (RoundedCornersTransform) o;
        return other.radius == radius && other.margin == margin;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * radius + 17 * margin;
    }
}
