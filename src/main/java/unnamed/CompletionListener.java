/*
 * Single-method callback with no arguments or return value, used to signal completion.
 */
package unnamed;

public interface CompletionListener {
    void onComplete();
}
