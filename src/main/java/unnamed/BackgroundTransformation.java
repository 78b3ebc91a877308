package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.torvara.android.util.BitmapUtils;

/**
 * Turns a picture into a background: cropped to fill the view, then blurred with the radius.
 */
public class BackgroundTransformation extends BlurTransform {

    public BackgroundTransformation(int radius) {
        super(radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return BitmapUtils.blur(cropped, radius, cropped != toTransform);
    }
}
