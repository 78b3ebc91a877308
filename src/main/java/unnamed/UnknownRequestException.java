/*
 * Thrown when a response arrives for a request id that matches no pending request; the message
 * includes that id.
 */
package unnamed;

public class UnknownRequestException extends RequestException {
    public UnknownRequestException(long requestId) {
        super("Response for request id " + requestId + ", but no such request is pending");
    }
}
