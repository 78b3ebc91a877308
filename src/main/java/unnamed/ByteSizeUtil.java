package unnamed;

import android.graphics.Bitmap;

/**
 * How many bytes a bitmap holds in memory.
 */
public class ByteSizeUtil {

    public static int getBitmapByteSize(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap);
        }
        return bitmap.getAllocationByteCount();
    }
}
