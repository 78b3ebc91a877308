package unnamed;

/**
 * Told the result of prefetching the phone number for one-key login: a code and the answer text.
 */
public interface OnPrefetchListener {
    void onResult(int code, String result);
}
