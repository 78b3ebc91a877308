package unnamed;

/**
 * Carries a bridge handler's answer back to the web page that called it.
 */
public interface ResponseCallback {
    void onResult(String data);
}
