package unnamed;

/**
 * How a loaded image takes the place of its placeholder. Only the plain swap exists: the image
 * replaces the placeholder at once.
 */
public enum ImagePlaceholder {

    DEFAULT;

    /** The same plain swap under the name the display options use. */
    public static final ImagePlaceholder defaultImage = DEFAULT;
}
