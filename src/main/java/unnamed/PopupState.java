package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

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

    /**
     * Makes the home popup dialog count as showing while it is on screen.
     */
    static void track(Dialog dialog) {
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                setShowing(true);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                setShowing(false);
            }
        });
    }
}
