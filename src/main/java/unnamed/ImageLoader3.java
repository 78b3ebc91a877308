/*
 * Lazy singleton that routes every public display, load and loadWithRadius overload into the
 * private show method. show builds one Glide request from default options with automatic disk
 * caching, an optional placeholder also used on error, an optional center-crop with rounded
 * corners, a 300 ms cross-fade and an optional listener. The overloads differ only in which of
 * placeholder, radius and listener they pass; the rest are 0 or null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Shows pictures from a URL in image views, through Glide: with a placeholder shown while loading
 * and on failure, optionally with rounded corners, and with a cross-fade.
 */
public class ImageLoader3 {

    /** The length of the cross-fade, in milliseconds. */
    private static final int FADE_DURATION = 300;

    private static ImageLoader3 instance;

    private ImageLoader3() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized ImageLoader3 getInstance() {
        if (instance == null) {
            instance = new ImageLoader3();
        }
        return instance;
    }

    /**
     * Builds the options that images get when a caller gives none.
     */
    public static class OptionsBuilder {

        public DisplayOptions build() {
            // Creates a new DisplayOptions on each call, so settings added for one request never
            // leak into another.
            return (DisplayOptions) new DisplayOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        }
    }

    public static OptionsBuilder defaultOptions() {
        return new OptionsBuilder();
    }

    public DisplayOptions getDefaultOptions() {
        return defaultOptions().build();
    }

    /**
     * Loads the picture into the view. A placeholder of 0 shows nothing while loading; a radius
     * above 0 crops the picture to the view and rounds its corners.
     */
    private void show(ImageView imageView, String url, int placeholder, int radius,
                      RequestListener<Drawable> listener) {
        // A null view returns quietly, so callers need not check before loading.
        if (imageView == null) {
            return;
        }
        // The options are fresh for this call, so the placeholder and transform added below stay
        // with this request only.
        RequestOptions options = getDefaultOptions();
        // A placeholder of 0 means none. Otherwise the same resource doubles as the error image,
        // so a failed load keeps showing it.
        if (placeholder != 0) {
            options = options.placeholder(placeholder).error(placeholder);
        }
        if (radius > 0) {
            // CenterCrop runs first, so the corners are rounded on the cropped bitmap that fills
            // the view. A radius of 0 or less leaves the picture untransformed.
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(FADE_DURATION));
        if (listener != null) {
            request = request.listener(listener);
        }
        // Glide binds the load to this view, so a newer call on the same view replaces an earlier
        // pending one.
        request.into(imageView);
    }

    public void displayImage(ImageView imageView, String url) {
        show(imageView, url, 0, 0, null);
    }

    public void displayImage(ImageView imageView, String url, int placeholder) {
        show(imageView, url, placeholder, 0, null);
    }

    public void display(ImageView imageView, String url) {
        show(imageView, url, 0, 0, null);
    }

    public void display(ImageView imageView, String url, int placeholder) {
        show(imageView, url, placeholder, 0, null);
    }

    public void display(ImageView imageView, String url, int placeholder,
                        RequestListener<Drawable> listener) {
        show(imageView, url, placeholder, 0, listener);
    }

    public void displayRounded(ImageView imageView, String url, int placeholder, int radius,
                               RequestListener<Drawable> listener) {
        show(imageView, url, placeholder, radius, listener);
    }

    public void load(ImageView imageView, String url) {
        show(imageView, url, 0, 0, null);
    }

    public void load(ImageView imageView, String url, int placeholder) {
        show(imageView, url, placeholder, 0, null);
    }

    public void loadImage(ImageView imageView, String url) {
        show(imageView, url, 0, 0, null);
    }

    public void loadWithRadius(ImageView imageView, String url, int placeholder, int radius) {
        show(imageView, url, placeholder, radius, null);
    }
}
