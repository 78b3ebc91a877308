/*
 * Glide transformation that scales an image to fill the target size, crops the overflow, then
 * draws the result as a rounded rectangle. Wider images are centred horizontally, and taller ones
 * are placed at the top, centre or bottom by gravity. Two bitmaps are taken from the pool, or
 * created when the pool returns null: one holds the scaled crop, the other the rounded output that
 * is returned. equals, hashCode and the disk cache key all depend only on gravity and radius, so
 * instances with equal values share cached results.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 按比例裁切并绘制圆角的图片变换
 */
public class RoundedCropTransformation extends BitmapTransformation {
    private static final String ID = "bj";
    /**
     * The class name's bytes identify this transformation in the disk cache key.
     */
    private static final byte[] ID_BYTES = RoundedCropTransformation.class.getName().getBytes(Key.CHARSET);

    public enum Gravity {
        /**
         * These numeric values feed equals, hashCode and the cache key.
         */
        TOP(0), CENTER(1), BOTTOM(2);

        public int value;

        Gravity(int value) {
            this.value = value;
        }
    }

    private int radius;
    private Gravity gravity;

    public RoundedCropTransformation(Context context, int radius) {
        this(context, radius, Gravity.CENTER);
    }

    public RoundedCropTransformation(Context context, int radius, Gravity gravity) {
        this.radius = radius;
        this.gravity = gravity;
    }

    @Override
    protected Bitmap transform(BitmapPool pool,
                               Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null)
            return null;

        float scale;
        float dx = 0, dy = 0;
        Bitmap result = pool.get(outWidth, outHeight, toTransform.getConfig() != null
                ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        Matrix m = new Matrix();
        // Compares aspect ratios by cross-multiplying. E.g. 200x100 into 100x100: 200*100 >
        // 100*100, so the scale is 1.0 by height and dx = (100-200)*0.5 = -50, cutting 50 pixels
        // from each side.
        if (toTransform.getWidth() * outHeight > toTransform.getHeight() * outWidth) {
            scale = (float) outHeight / (float) toTransform.getHeight();
            dx = (outWidth - toTransform.getWidth() * scale) * 0.5f;
        } else {
            // Scales to the width and cuts the extra height by gravity; e.g. 100x300 into 100x100
            // gives scale 1 and dy of 0, -200 or -100 for top, bottom and centre.
            scale = (float) outWidth / (float) toTransform.getWidth();
            if (gravity == Gravity.TOP) {
                dy = 0;
            } else if (gravity == Gravity.BOTTOM) {
                dy = outHeight - toTransform.getHeight() * scale;
            } else {
                dy = (outHeight - toTransform.getHeight() * scale) * 0.5f;
            }
        }
        m.setScale(scale, scale);
        m.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        // The pool may return null, in which case a new bitmap is made with the same config
        // fallback.
        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, toTransform.getConfig() != null
                    ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
        }
        // Copies the source's alpha flag onto the pooled or new bitmap.
        result.setHasAlpha(toTransform.hasAlpha());

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint(Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, m, paint);

        // ARGB_8888 has an alpha channel, so the corners outside the rounded rectangle can stay
        // transparent.
        Bitmap output = pool.get(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        if (output == null) {
            output = Bitmap.createBitmap(result.getWidth(), result.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas mCanvas = new Canvas(output);
        // 按照参数将画布裁成圆角
        Paint mPaint = new Paint();
        // The rectangle matches the bitmap size, so the shader maps the cropped pixels straight
        // into the rounded shape.
        mPaint.setShader(new BitmapShader(result, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));// 用裁切后的图片作为着色器
        mPaint.setAntiAlias(true);
        // Uses the first canvas's size, which equals the result bitmap and so also the output.
        RectF rectf = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        mCanvas.drawRoundRect(rectf, radius, radius, mPaint);

        return output;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCropTransformation) {
            RoundedCropTransformation other = (RoundedCropTransformation) o;
            // Compares the gravity value and the radius; the constructor's context is not stored.
            return gravity.value == other.gravity.value && radius == other.radius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes ID followed by the gravity value and the radius; e.g. gravity 1 and radius 8 hash
        // ID + "18".
        return (ID + gravity.value + radius).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The class name, then gravity and radius as four big-endian bytes each, so instances that
        // differ in either get separate disk entries.
        messageDigest.update(ID_BYTES);
        messageDigest.update(ByteBuffer.allocate(4).putInt(gravity.value).array());
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
