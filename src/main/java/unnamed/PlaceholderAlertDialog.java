/*
 * Alert dialog whose action only finishes the given callback and logs a debug line.
 */
package unnamed;

import android.content.Context;

/**
 * 自定义提示框，无操作。
 */
class PlaceholderAlertDialog extends BaseAlertDialog {

    public PlaceholderAlertDialog(Context context, String title, CharSequence des) {
        super(context, title, des);
    }

    @Override
    public void onAction(BaseAlertDialog.AlertCallback alertCallback) {
        // A null callback is skipped.
        if (alertCallback != null) {
            alertCallback.onFinish();
        }
        Logger5.debug("DumbBaseAlertDialog", "nothing to do");
    }
}
