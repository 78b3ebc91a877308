/*
 * Callback contract receiving a RefreshEvent through a single onResult method.
 */
package unnamed;

public interface ResultListener {
    void onResult(RefreshEvent e);
}
