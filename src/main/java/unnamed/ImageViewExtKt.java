/*
 * Loads an image from a string source into an ImageView with Glide, tied to the view's own
 * context.
 */
package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageViewExtKt {
    public static final void loadImage(ImageView imageView, String str) {
        Glide.with(imageView.getContext()).load(str).into(imageView);
    }
}
