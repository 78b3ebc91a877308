package unnamed;

/**
 * Told how the one-key log-in SDK's set-up ended: its result code and message.
 */
public interface ShanyanCallback {
    void onInitResult(int resultCode, String result);
}
