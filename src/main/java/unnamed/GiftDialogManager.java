package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Shows the login gift: the gift text and a button to take it. One gift dialog at a time.
 */
public class GiftDialogManager {

    private static GiftDialogManager instance;
    private Dialog dialog;

    public static synchronized GiftDialogManager getInstance() {
        if (instance == null) {
            instance = new GiftDialogManager();
        }
        return instance;
    }

    /**
     * The gift text; cancelable lets back and a tap outside close it; the button's tap goes to
     * the listener.
     */
    public void show(Activity activity, String content, boolean cancelable, View.OnClickListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CommonDialog(activity, null, listener, "新人礼包", content, null, "领取礼券");
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }
}
