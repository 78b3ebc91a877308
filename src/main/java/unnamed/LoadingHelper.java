package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

/**
 * Shows one loading dialog at a time over an activity, and closes it again.
 */
public class LoadingHelper {
    private static ProgressDialogFragment dialog;

    public static void show(Context context, String message) {
        dismiss();
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing()) {
            return;
        }
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        fragment.setMessage(message);
        fragment.setCancelable(true);
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, "loadingDialogFragment").commitAllowingStateLoss();
        dialog = fragment;
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            dialog = null;
        }
    }
}
