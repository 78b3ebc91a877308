/*
 * Builds a rounded white message box in code: an optional bold title, an optional message, a thin
 * divider and a row of up to two equal-width buttons. The constructor assembles these views top to
 * bottom. The protected helpers dp, text and addButton let subclasses add views the same way. A
 * button is only added when its label has text; tapping it dismisses the dialog and then runs its
 * listener, if one was given.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message box: an optional title, the message and one or two buttons. A button without text
 * is left out; a tap on a button runs its listener (if any) and closes the box.
 */
public class CommonDialog extends Dialog {

    /**
     * content is the whole card and buttons is the row at its foot; both stay reachable so
     * subclasses can add views.
     */
    protected final LinearLayout content;
    protected final LinearLayout buttons;

    public CommonDialog(Context context, View.OnClickListener leftListener, View.OnClickListener rightListener,
                        String title, CharSequence message, String leftText, String rightText) {
        super(context);
        // Must come before setContentView, as window features can only be requested before content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        content.setBackground(background);
        // Keeps the card at least 270dp wide even when the title and message are short.
        content.setMinimumWidth(dp(270));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, 17, 0xFF333333);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(dp(20), dp(20), dp(20), 0);
            content.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            // Created with empty text and then given the message, because text() takes a String
            // while the message is a CharSequence whose styling setText keeps.
            TextView messageView = text("", 15, 0xFF666666);
            messageView.setText(message);
            messageView.setPadding(dp(20), dp(16), dp(20), dp(20));
            content.addView(messageView);
        }
        View line = new View(context);
        line.setBackgroundColor(0xFFEEEEEE);
        content.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // buttons must exist before the addButton calls below, which add into it.
        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The row keeps its 48dp height even when both labels are empty and no button is added.
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        // Left is grey and right is red, and each label pairs with its own listener; ConfirmDialog
        // relies on this to put cancel on the left and confirm on the right.
        addButton(leftText, 0xFF999999, leftListener);
        addButton(rightText, 0xFFFF5A5F, rightListener);
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded corners of content show instead of
            // the default window frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Converts dp to pixels for this screen and truncates, e.g. 10dp at density 2.0 gives 20
     * pixels and 10dp at density 1.5 gives 15.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    protected TextView text(String value, int sp, int color) {
        TextView view = new TextView(getContext());
        view.setText(value);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * Each button gets zero width and weight 1, so a single button fills the row and two buttons
     * share it evenly.
     */
    protected void addButton(String label, int color, final View.OnClickListener listener) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        TextView button = text(label, 16, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed even when no listener is given, so every button closes
                // the box.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
    }
}
