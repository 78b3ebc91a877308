/*
 * A ConnectionChecker that reports a connection on every call; its one shared instance is reached
 * through getInstance, as the constructor is private.
 */
package unnamed;

public final class AlwaysConnectedChecker implements ConnectionChecker {

    private static final AlwaysConnectedChecker INSTANCE = new AlwaysConnectedChecker();

    private AlwaysConnectedChecker() {
    }

    public static AlwaysConnectedChecker getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

}
