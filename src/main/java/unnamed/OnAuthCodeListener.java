package unnamed;

/**
 * Told whether the one-key log-in authorisation page could be opened: 1000 when it was, else a code and its text.
 */
public interface OnAuthCodeListener {
    void onResult(int code, String result);
}
