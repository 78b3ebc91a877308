package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.torvara.android.R;

/**
 * Spinner dialog with an optional message. The message is read only in onCreateView, so set it
 * before it runs; the cancel listener is called from onCancel when the dialog is cancelled.
 */
public class ProgressDialogFragment extends DialogFragment {

    private RotateAnimation spinner;
    private String message;
    private DialogInterface.OnCancelListener cancelListener;

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        if (spinner != null) {
            spinner.cancel();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // DialogFragment sets its own cancel listener on the dialog after onCreateView, replacing
        // the one set there, and it calls this method.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets only the inflated layout show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Window features must be requested before the dialog's content is set, which has not
        // happened yet at this point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setOnCancelListener(cancelListener);
        View layout = inflater.inflate(R.layout.progress_dialog, null);
        TextView text = (TextView) layout.findViewById(R.id.progress_dialog_msg);
        text.setText(message);
        // A null or empty message hides the text view, so no blank label is shown.
        if (TextUtils.isEmpty(message)) {
            text.setVisibility(View.GONE);
        }
        return layout;
    }

    public void setMessage(String msg) {
        this.message = msg;
    }
}
