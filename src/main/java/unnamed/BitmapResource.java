/*
 * Wraps a Bitmap as a Resource that knows its byte size and returns the bitmap to a BitmapPool
 * when recycled instead of discarding it.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapResource implements Resource<Bitmap>, Initializable
{
    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;
    
    public BitmapResource(final Bitmap bitmap, final BitmapPool bitmapPool) {
        this.bitmap = Preconditions.checkNotNull(bitmap, "Bitmap must not be null");
        this.bitmapPool = Preconditions.checkNotNull(bitmapPool, "BitmapPool must not be null");
    }
    
    /**
     * Maps a null bitmap to a null resource, so callers can pass an optional decode result without
     * reaching the constructor's null checks.
     */
    public static BitmapResource obtain(final Bitmap bitmap, final BitmapPool bitmapPool) {
        if (bitmap == null) {
            return null;
        }
        return new BitmapResource(bitmap, bitmapPool);
    }
    
    @Override
    public void initialize() {
        this.bitmap.prepareToDraw();
    }
    
    @Override
    public void recycle() {
        // get keeps returning this same bitmap reference even after it has been handed to the pool
        // here.
        this.bitmapPool.put(this.bitmap);
    }
    
    @Override
    public int getSize() {
        return ByteSizeUtil.getBitmapByteSize(this.bitmap);
    }
    
    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }
    
    @Override
    public Bitmap get() {
        return this.bitmap;
    }
}
