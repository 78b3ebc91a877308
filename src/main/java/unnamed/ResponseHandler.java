package unnamed;

/**
 * Handles one call that the web page makes by name through the JS bridge: the call's data, and the callback that
 * carries the answer back to the page.
 */
public interface ResponseHandler {
    void handle(String data, ResponseCallback function);
}
