package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options, with the names the app's code also uses for the placeholder, error and
 * empty-URL images.
 */
public class DisplayOptions extends RequestOptions {

    /**
     * How the loaded image replaces the placeholder; see ImagePlaceholder.
     */
    private ImagePlaceholder placeholderStrategy = ImagePlaceholder.DEFAULT;

    /**
     * New options with Glide's defaults.
     */
    public static DisplayOptions defaults() {
        return new DisplayOptions();
    }

    /**
     * New options that apply the transformation to the loaded bitmap.
     */
    public static DisplayOptions withTransformation(Transformation<Bitmap> transformation) {
        return new DisplayOptions().transform(transformation);
    }

    @Override
    public DisplayOptions placeholder(int resourceId) {
        return (DisplayOptions) super.placeholder(resourceId);
    }

    @Override
    public DisplayOptions error(int resourceId) {
        return (DisplayOptions) super.error(resourceId);
    }

    @Override
    public DisplayOptions transform(Transformation<Bitmap> transformation) {
        return (DisplayOptions) super.transform(transformation);
    }

    public DisplayOptions showImageOnLoading(int resourceId) {
        return placeholder(resourceId);
    }

    public DisplayOptions placeholderImage(int resourceId) {
        return placeholder(resourceId);
    }

    public DisplayOptions errorImage(int resourceId) {
        return error(resourceId);
    }

    /**
     * The image shown when the URL is null.
     */
    public DisplayOptions showImageForEmptyUri(int resourceId) {
        return (DisplayOptions) fallback(resourceId);
    }

    public DisplayOptions displayer(ImagePlaceholder strategy) {
        this.placeholderStrategy = strategy;
        return this;
    }

    public DisplayOptions imageStrategy(ImagePlaceholder strategy) {
        return displayer(strategy);
    }
}
