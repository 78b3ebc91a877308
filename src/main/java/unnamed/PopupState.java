package unnamed;

/**
 * Whether a home page popup is on screen now, whether one was shown in this run, and whether
 * popups are switched off.
 */
public class PopupState {

    private static boolean showing;
    private static boolean shown;
    private static boolean disabled;

    public static boolean isShowing() {
        return showing;
    }

    public static boolean isShown() {
        return shown;
    }

    public static boolean isDisabled() {
        return disabled;
    }

    public static void setDisabled(boolean value) {
        disabled = value;
    }

    /**
     * A home popup appeared (true) or went away (false).
     */
    static void setShowing(boolean value) {
        showing = value;
        if (value) {
            shown = true;
        }
    }
}
