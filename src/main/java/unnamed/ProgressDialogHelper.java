package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.torvara.android.BaseActivity;

public class ProgressDialogHelper implements ProgressDisplay {

    private LoadingDialogFragment loadingDialog;
    private DialogInterface.OnCancelListener cancelListener;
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

        // Each call builds a new dialog; dismissProgress only reaches the most recent one.
        loadingDialog = new LoadingDialogFragment();
        // A null or empty message falls back to the default loading text.
        loadingDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCancelListener(cancelListener);
        st ft = activity.getSupportFragmentManager().beginTransaction();
        ft.d(loadingDialog, "loadingDialogFragment");
        // The final step is skipped once the activity is finishing.
        if (!activity.isFinishing()) {
            ft.h();
        }
    }

    @Override
    public void dismissProgress() {
        // No-op before any showProgress call or once the activity is finishing.
        if (loadingDialog != null && !activity.isFinishing()) {
            loadingDialog.dismissAllowingStateLoss();
        }
    }
}
