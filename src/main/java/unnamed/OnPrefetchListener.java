<<<<<<< ours
package unnamed;

/**
 * Told the result of prefetching the phone number for one-key login: a code and the answer text.
 */
public interface OnPrefetchListener {
    void onResult(int code, String result);
}
||||||| base
=======
package unnamed;

/**
 * Told how prefetching the phone number for one-key log-in ended: a result code and its text.
 */
public interface OnPrefetchListener {
    void onResult(int code, String result);
}
>>>>>>> theirs
