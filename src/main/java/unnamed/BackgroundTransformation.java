package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.torvara.android.util.BitmapUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Turns a picture into a background: cropped to fill the view, then blurred with the radius.
 */
public class BackgroundTransformation extends BitmapTransformation {

    private static final String ID = "unnamed.BackgroundTransformation";

    private final int radius;

    public BackgroundTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return BitmapUtils.blur(cropped, radius, cropped != toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BackgroundTransformation && ((BackgroundTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * radius;
    }
}
