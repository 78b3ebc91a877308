package unnamed;

/**
 * Why an update step failed: a code and a message.
 */
public class UpdateError {
    public final int code;
    public final String message;

    public UpdateError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
