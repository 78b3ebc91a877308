package unnamed;

/**
 * Which start-up dialogs are still waiting for the user: the upgrade offer (primary) and the
 * privacy agreement (secondary). The home screen holds its own prompts back while either is.
 */
public class DialogGate {
    static volatile boolean primaryPending;
    static volatile boolean secondaryPending;

    public static boolean isPrimaryPending() {
        return primaryPending;
    }

    public static boolean isSecondaryPending() {
        return secondaryPending;
    }
}
