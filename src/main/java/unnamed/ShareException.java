/*
 * Share-related exception that passes only a message to BaseException.
 */
package unnamed;

public class ShareException extends BaseException {
    public ShareException(String message) {
        super(message);
    }
}
