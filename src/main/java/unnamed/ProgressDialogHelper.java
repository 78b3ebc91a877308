/*
 * Shows and hides a loading dialog fragment on a given activity. showProgress creates a fresh
 * fragment on each call. It uses the stored message, or a default loading text when the message is
 * null or empty, and commits allowing state loss. dismissProgress dismisses the most recently
 * created fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvara.android.BaseActivity;

public class ProgressDialogHelper implements ProgressDisplay {

    private ProgressDialogFragment loadingDialog;
    private DialogInterface.OnCancelListener cancelListener;
    /**
     * Stays false when the one- or two-argument constructor is used.
     */
    private boolean cancelable;
    private BaseActivity activity;
    private String message;

    public ProgressDialogHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public ProgressDialogHelper(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public ProgressDialogHelper(BaseActivity activity, String message, boolean cancelable) {
        this.activity = activity;
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    public void showProgress() {

        loadingDialog = new ProgressDialogFragment();
        loadingDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCancelListener(cancelListener);
        androidx.fragment.app.FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(loadingDialog, "loadingDialogFragment");
        // If the activity is finishing, the transaction is built but never committed, so no dialog
        // appears.
        if (!activity.isFinishing()) {
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void dismissProgress() {
        // Skipped when nothing has been shown yet or when the activity is finishing.
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
