package unnamed;

/**
 * An error of the app's own, carrying its message.
 */
public class BaseException extends RuntimeException {
    public BaseException(String message) {
        super(message);
    }
}
