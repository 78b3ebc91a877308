/*
 * A CommonDialog with "取消" on the left and "确定" on the right; only the right button calls
 * onConfirm, and both buttons close the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Asks the user to confirm: "确定" runs the listener, "取消" only closes.
 */
public class ConfirmDialog extends CommonDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, String title, String message, final OnConfirmListener listener) {
        // The left listener is null, so cancel only closes; the right wrapper skips onConfirm when
        // no listener was given.
        super(context, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }, title, message, "取消", "确定");
    }
}
