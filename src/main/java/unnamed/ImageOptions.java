/*
 * Mutable builder holding the display settings for one image. Its many setter names, such as
 * setPlaceholder, showImageOnLoading, setErrorRes, radius, setCircle and cacheInMemory, each
 * delegate to placeholder, error, cornerRadius, circleCrop or cacheEnabled. Each field therefore
 * has a single place where it is written. The getters expose the stored values to the code that
 * builds the request.
 */
package unnamed;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * How one image is shown: placeholder and error images, a circle or rounded corners, blur,
 * grayscale and fade-in. Each setter returns this, so the options are built in one chain;
 * ImageLoader2 turns them into a Glide request.
 */
public class ImageOptions {

    /** The fade-in that images get by default, in milliseconds. */
    private static final int FADE_DURATION = 600;

    /**
     * Holds 0 until placeholder or one of its aliases sets a resource id.
     */
    private int placeholder;
    private int error;
    /**
     * cornerRadius and circle are stored independently; setting one does not clear the other.
     */
    private int cornerRadius;
    private boolean circle;
    private int width;
    private int height;
    private int blurRadius;
    private boolean grayscale;
    /**
     * fadeIn starts true. cacheEnabled also starts true, and only cacheEnabled or cacheInMemory
     * can change it.
     */
    private boolean fadeIn = true;
    private boolean cacheEnabled = true;
    private int borderColor;
    private int borderWidth;

    /**
     * The transition every image gets unless its options say otherwise: a cross-fade.
     */
    public static DrawableTransitionOptions defaultOptions() {
        // Returns a new 600 ms cross-fade on each call. It is static, so it does not read any
        // instance's fadeIn flag.
        return DrawableTransitionOptions.withCrossFade(FADE_DURATION);
    }

    public ImageOptions placeholder(int resId) {
        this.placeholder = resId;
        return this;
    }

    /**
     * setPlaceholder, setLoadingRes and showImageOnLoading all chain through placeholder on the
     * same object.
     */
    public ImageOptions setPlaceholder(int resId) {
        return placeholder(resId);
    }

    public ImageOptions setLoadingRes(int resId) {
        return placeholder(resId);
    }

    public ImageOptions showImageOnLoading(int resId) {
        return placeholder(resId);
    }

    public ImageOptions error(int resId) {
        this.error = resId;
        return this;
    }

    /**
     * setError and the four names below it all write the same error field, so the last call wins.
     */
    public ImageOptions setError(int resId) {
        return error(resId);
    }

    public ImageOptions setErrorRes(int resId) {
        return error(resId);
    }

    public ImageOptions setErrorImage(int resId) {
        return error(resId);
    }

    public ImageOptions errorImage(int resId) {
        return error(resId);
    }

    public ImageOptions showImageOnFail(int resId) {
        return error(resId);
    }

    public ImageOptions cornerRadius(int radius) {
        this.cornerRadius = radius;
        return this;
    }

    /**
     * All four radius aliases feed cornerRadius, and the last value set wins.
     */
    public ImageOptions radius(int radius) {
        return cornerRadius(radius);
    }

    public ImageOptions roundedCorners(int radius) {
        return cornerRadius(radius);
    }

    public ImageOptions setCornerRadius(int radius) {
        return cornerRadius(radius);
    }

    public ImageOptions setRadius(int radius) {
        return cornerRadius(radius);
    }

    public ImageOptions circleCrop(boolean circle) {
        this.circle = circle;
        return this;
    }

    /**
     * circle, setCircle and setCircleCrop write the same flag as circleCrop.
     */
    public ImageOptions circle(boolean circle) {
        return circleCrop(circle);
    }

    public ImageOptions setCircle(boolean circle) {
        return circleCrop(circle);
    }

    public ImageOptions setCircleCrop(boolean circle) {
        return circleCrop(circle);
    }

    public ImageOptions cacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
        return this;
    }

    public ImageOptions cacheInMemory(boolean enabled) {
        return cacheEnabled(enabled);
    }

    public ImageOptions setBorderColor(int color) {
        this.borderColor = color;
        return this;
    }

    public ImageOptions setBorderWidth(int width) {
        this.borderWidth = width;
        return this;
    }

    /**
     * The getters return raw stored values: 0 or false for anything never set, except isFadeIn,
     * which starts true.
     */
    public int getPlaceholder() {
        return placeholder;
    }

    public int getError() {
        return error;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public boolean isCircle() {
        return circle;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBlurRadius() {
        return blurRadius;
    }

    public boolean isGrayscale() {
        return grayscale;
    }

    public boolean isFadeIn() {
        return fadeIn;
    }
}
