/*
 * Adapts a bitmap-level transform to the ResourceTransformation2 interface. transform checks the
 * requested size and resolves original-size requests against the source bitmap. It then passes the
 * bitmap and Glide's shared bitmap pool to the subclass hook, and wraps the output in a pooled
 * resource unless the hook returned its input.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

public abstract class AbstractBitmapTransform implements ResourceTransformation2<Bitmap> {

	@Override
	public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource,int outWidth, int outHeight) {
		if (!Util2.isValidDimensions(outWidth, outHeight)) {
			throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight
				+ " less than or equal to zero and not Target.SIZE_ORIGINAL");
		}
		BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
		Bitmap toTransform = resource.get();
		// Integer.MIN_VALUE asks for the source size, so a 640-pixel-wide bitmap with outWidth
		// MIN_VALUE gets targetWidth 640.
		int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
		int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
		Bitmap transformed = transform(context.getApplicationContext(), bitmapPool, toTransform, targetWidth, targetHeight);
		final Resource<Bitmap> result;
		// When the hook hands back the same bitmap, the caller's resource is returned as is
		// instead of being wrapped a second time.
		if (toTransform.equals(transformed)) {
			result = resource;
		} else {
			result = BitmapResource.obtain(transformed, bitmapPool);
		}
		return result;
	}

	protected abstract Bitmap transform(Context context, BitmapPool pool, Bitmap toTransform, int outWidth,int outHeight);
}
