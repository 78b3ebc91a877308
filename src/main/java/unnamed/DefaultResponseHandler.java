/*
 * Answers every request with the same fixed string through the callback, whatever data holds; a
 * null callback is skipped.
 */
package unnamed;

public class DefaultResponseHandler implements ResponseHandler {
    @Override
    public void handle(String data, ResponseCallback callback) {
        if (callback != null) {
            callback.onResult("DefaultHandler response data");
        }
    }
}
