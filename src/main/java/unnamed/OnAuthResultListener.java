package unnamed;

/**
 * Told how the user's one-key log-in on the authorisation page ended: a result code and its text.
 */
public interface OnAuthResultListener {
    void onResult(int code, String result);
}
