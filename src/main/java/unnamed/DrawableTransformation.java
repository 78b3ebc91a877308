/*
 * Applies a bitmap transformation to a drawable resource: the drawable is converted into a bitmap
 * using the BitmapPool obtained through Glide, transformed, and wrapped back as a drawable.
 * Equality, hashing and the disk cache key all defer to the wrapped bitmap transformation, so
 * isRequired does not affect caching or comparisons. When conversion yields no bitmap, isRequired
 * decides between passing the input through unchanged and throwing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.security.MessageDigest;

public class DrawableTransformation implements ResourceTransformation2<Drawable> {

    private final ResourceTransformation2<Bitmap> bitmapTransformation;
    private final boolean isRequired;

    public DrawableTransformation(
            final ResourceTransformation2<Bitmap> bitmapTransformation, final boolean isRequired
    ) {
        this.bitmapTransformation = bitmapTransformation;
        this.isRequired = isRequired;
    }

    public ResourceTransformation2<BitmapDrawable> asBitmapDrawableTransform() {
        // Returns this same object retyped for BitmapDrawable through an unchecked double cast,
        // which works because the type parameter is erased at runtime.
        return (ResourceTransformation2<BitmapDrawable>) (ResourceTransformation2<?>) this;
    }

    private Resource<Drawable> wrapAsDrawable(
            final Context context,
            final Resource<Bitmap> bitmapResource
    ) {
        return (Resource<Drawable>)
                (Resource<?>) DrawableResourceFactory.create(context.getResources(), bitmapResource);
    }

    @Override
    public Resource<Drawable> transform(
            final Context context,
            final Resource<Drawable> resource,
            final int outWidth,
            final int outHeight
    ) {
        final BitmapPool bitmapPool = com.bumptech.glide.c.c(context).f();
        final Drawable drawable = resource.get();
        final Resource<Bitmap> bitmapResource =
                DrawableBitmapConverter.convert(bitmapPool, drawable, outWidth, outHeight);
        if (bitmapResource != null) {
            final Resource<Bitmap> transformed =
                    bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
            // When the bitmap transformation returns the very resource it was given, nothing
            // changed, so the temporary bitmap is recycled and the original drawable resource is
            // returned rather than a new wrapper.
            if (!transformed.equals(bitmapResource)) {
                return wrapAsDrawable(context, transformed);
            }
            transformed.recycle();
            return resource;
        }
        // A null from DrawableBitmapConverter means the drawable could not be turned into a
        // bitmap.
        if (!isRequired) return resource;
        throw new IllegalArgumentException("Unable to convert " + drawable + " to a Bitmap");
    }

    @Override
    public void updateDiskCacheKey(final MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public boolean equals(final Object o) {
        if (o instanceof DrawableTransformation) {
            final DrawableTransformation other = (DrawableTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }
}
