/*
 * Glide decoder that accepts every Bitmap and wraps it unchanged in a Resource, ignoring the
 * requested width, height and options.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.ResourceDecoder;

/**
 * Bitmap 解码器，直接将传入的 Bitmap 包装为 Resource
 */
public final class BitmapResourceDecoder implements ResourceDecoder<Bitmap, Bitmap> {
    @Override
    public boolean handles(Bitmap source, Options options) {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(Bitmap source, int width, int height,
                                   Options options) {
        return new BitmapResource(source);
    }

    /**
     * Bitmap 对应的 Resource 对象
     */
    private static final class BitmapResource implements Resource<Bitmap> {
        private final Bitmap bitmap;

        BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            // The size comes from ByteSizeUtil and is what caches count for this resource.
            return ByteSizeUtil.getBitmapByteSize(bitmap);
        }

        /**
         * Empty, so releasing the resource does not recycle or pool the wrapped bitmap.
         */
        @Override
        public void recycle() {}
    }
}
