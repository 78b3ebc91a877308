package unnamed;

/**
 * Unchecked, so callers are not forced to declare or catch it.
 */
public final class LoaderException extends RuntimeException {

    public LoaderException() {
        super();
    }
    /**
     * Constructs an {@code LoaderException} with the specified detail message. The string {@code
     * s} can be retrieved later by the {@link Throwable#getMessage} method of
     * class {@code Throwable}.
     *
     * @param   s   the String that contains a detailed message
     */
    public LoaderException(String s) {
        super(s);
    }
}
