/*
 * Update prompt shown as a DialogFragment, with title, message, a cancel and a confirm button, and
 * a download progress layer. Callers set the text, the forced flag and listeners through
 * setUpdateInfo before showing it, because onCreateDialog reads those fields once when binding
 * views. Confirm fades the buttons out and the progress layer in, then calls the confirm listener.
 * Progress arrives through onResult while the fragment is registered on the "app_update" event
 * bus, from onCreate until onDismiss. In forced mode the cancel button is removed, and pressing
 * back twice within three seconds quits the app.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;

/**
 * 升级对话框（DialogFragment imple）
 */

public class UpdateDialogFragment extends DialogFragment implements ResultCallback3 {
    private View contentView;
    public Dialog dialog;
    private LinearLayout buttonPanel;
    private RelativeLayout progressLayer;
    private TextView titleView, messageView, progressText;
    private ProgressBar progressBar;
    private Button leftButton, rightButton;
    public String title, message;
    public View.OnClickListener cancelListener, confirmListener;
    public boolean forceUpdate;

    private BaseActivity activity;
    private LinearLayout forceUpdateLayer;
    /**
     * Time of the last handled back press in forced mode. It is reset to 0 each time the view is
     * created, so the first press always shows the toast.
     */
    private long lastBackPressTime;

    /**
     * Stretches the dialog to the full display width and centres it. It reads the dialog field, so
     * it must run after onCreateDialog has created the dialog.
     */
    private void configureWindow() {
        Activity context = getActivity();
        Display d = context.getWindow().getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        p.width = d.getWidth();
        dialogWindow.setAttributes(p);
    }


    /**
     * Must be called before the dialog is created, since later changes are not pushed to the bound
     * views.
     */
    public void setUpdateInfo(String title, String message, boolean force, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        this.title = title;
        this.message = message;
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        this.forceUpdate = force;
    }


    @Override
    public void onResult(Object result) {
        // Unboxes an Integer percentage, and any other type throws ClassCastException. For
        // example, 45 shows "45%" and moves the bar to 45 of 100. A value of -1 requests
        // dismissal.
        int progress = (int) result;
        if (progress == -1) {
            dismissAllowingStateLoss();
        }
        progressText.setText(progress + "%");
        progressBar.setProgress(progress);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this ResultCallback3 on the "app_update" bus channel. The matching unregister
        // is in onDismiss.
        EventBus.getInstance("app_update").register(this);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.dialog);
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.app_update_dialog_new, null);
        dialog.setContentView(contentView);

        configureWindow();
        //findViews
        titleView = contentView.findViewById(R.id.title);
        messageView = contentView.findViewById(R.id.message);
        leftButton = contentView.findViewById(R.id.leftBtn);
        rightButton = contentView.findViewById(R.id.rightBtn);
        progressBar = contentView.findViewById(R.id.pb);
        progressText = contentView.findViewById(R.id.tv_progress);
        buttonPanel = contentView.findViewById(R.id.ll_button_panel);
        progressLayer = contentView.findViewById(R.id.rl_progress_layer);
        forceUpdateLayer = contentView.findViewById(R.id.ll_force_update);

        //dataBinding
        titleView.setText(title + "新版上线");
        messageView.setText(message);
        // A max of 100 lets onResult percentages map straight onto the bar.
        progressBar.setMax(100);
        // The force layer is only made visible here, and nothing in this class hides it again.
        if (forceUpdate) {
            forceUpdateLayer.setVisibility(View.VISIBLE);
        }

        //Listeners
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the button panel out for 300 ms, then the progress layer in for 300 ms,
                // 600 ms in all. Only alpha changes, and visibility is left untouched.
                AnimatorSet as = new AnimatorSet();
                ObjectAnimator a1 = ObjectAnimator.ofFloat(buttonPanel, "alpha", 1f, 0f);
                ObjectAnimator a2 = ObjectAnimator.ofFloat(progressLayer, "alpha", 0f, 1f);

                a1.setDuration(300);
                a2.setDuration(300);

                as.playSequentially(a1, a2);
                as.start();

                // The confirm callback runs at once, without waiting for the animation to finish.
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }

            }
        });

        // In forced mode the cancel button is removed from the layout and gets no listener,
        // leaving only the confirm path.
        if (!forceUpdate) {
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing leads to onDismiss, which unregisters from the event bus.
                    dialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick(v);
                    }
                }
            });
        } else {
            leftButton.setVisibility(View.GONE);
        }

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lastBackPressTime = 0;
        activity = (BaseActivity) getActivity();
        // getDialog() already holds the dialog built in onCreateDialog, which the fragment creates
        // before its view.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only back-key down events in forced mode are consumed. Every other key returns
                // false, so back dismisses normally when the update is not forced.
                if (forceUpdate && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    long time = System.currentTimeMillis();
                    // For example, presses at 10,000 ms and 12,500 ms are 2,500 ms apart, under
                    // 3,000, so the app quits. A second press at 13,500 ms instead shows the toast
                    // again and restarts the window.
                    if (time - lastBackPressTime < 3000) {
                        activity.quitApp();
                    } else {
                        activity.showToast("再按一次退出程序");
                        lastBackPressTime = time;
                    }
                    return true;
                }
                return false;
            }
        });
        // The dialog's content comes from onCreateDialog, so the superclass view is returned
        // unchanged.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with the registration in onCreate, so progress events stop reaching a dismissed
        // dialog.
        EventBus.getInstance("app_update").unregister(this);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Adds the fragment under the given tag in its own transaction. commit only schedules it,
        // so the dialog is not built before show returns.
        androidx.fragment.app.FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }
}
