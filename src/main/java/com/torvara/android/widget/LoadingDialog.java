/*
 * Builds its content in code in the constructor and turns the controller interface's show and hide
 * calls into show or dismiss of this dialog, guarded so that repeats do nothing. Back and outside
 * touches cannot cancel it, so only dismissProgress, cancleProgress, loadSuccess or loadFail
 * closes it.
 */
package com.torvara.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ProgressDialogController;

/**
 * A small modal box with a spinner and an optional message, shown while a request runs.
 */
public class LoadingDialog extends Dialog implements ProgressDialogController {

    public LoadingDialog(Context context) {
        this(context, null);
    }

    public LoadingDialog(Context context, String message) {
        super(context);
        // A window feature has to be requested before setContentView below, which the platform
        // enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        int pad = dp(context, 18);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(context, 100));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);
        box.addView(new ProgressBar(context));
        // With a null or empty message the spinner stands alone in the box.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setPadding(0, dp(context, 10), 0, 0);
            box.addView(text);
        }
        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // A clear window background lets the box's rounded dark corners show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    public boolean isLoading() {
        return isShowing();
    }

    public void showLoading() {
        // This is null when no owner activity was set, and the dialog is then shown.
        Activity owner = getOwnerActivity();
        // Skips showing over an activity that is finishing, where adding the window can fail.
        if (owner != null && owner.isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void dismissProgress() {
        cancleProgress();
    }

    /**
     * Dismisses only while showing, so repeated calls do nothing.
     */
    public void cancleProgress() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void loadSuccess() {
        cancleProgress();
    }

    public void loadFail() {
        cancleProgress();
    }
}
