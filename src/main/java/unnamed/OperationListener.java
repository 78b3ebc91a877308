/*
 * Notified when a keyed operation starts, then with its result when it finishes.
 */
package unnamed;

interface OperationListener {
    void onStarted(Operation<?> operation, Key key);
    void onFinished(Operation<?> operation, Key key, OperationResult<?> result);
}
