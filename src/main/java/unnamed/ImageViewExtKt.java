package unnamed;

import android.widget.ImageView;

public final class ImageViewExtKt {
    /**
     * Hands str to the load chain unchanged; the request is built from the view's context.
     */
    public static final void loadImage(ImageView imageView, String str) {
        com.bumptech.glide.c.u(imageView.getContext()).q(str).r0(imageView);
    }
}
