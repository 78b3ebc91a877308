/*
 * Returns the given resource unchanged and adds nothing to a disk cache key. A single stateless
 * instance is shared and cast to whatever type parameter the caller needs.
 */
package unnamed;

import android.content.Context;

import java.security.MessageDigest;

public final class IdentityTransformation2<T> implements ResourceTransformation2<T> {
    private static final ResourceTransformation2<?> INSTANCE = new IdentityTransformation2<>();

    @SuppressWarnings("unchecked")
    public static <T> IdentityTransformation2<T> getInstance() {
        // This unchecked cast is sound because the class holds no T-typed state; transform only
        // hands back its argument.
        return (IdentityTransformation2<T>) INSTANCE;
    }

    private IdentityTransformation2() {
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Do nothing.
    }
}
