/*
 * A booking box built on CommonDialog, with every CommonDialog argument passed as null. It inserts
 * a title and a phone field at the top of CommonDialog's content area and adds a submit button to
 * its button row. The Callback is set with setCallback and receives the number only after it
 * passes the check in the click handler.
 */
package unnamed;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the phone number to book with; "提交" hands a plausible number (11 digits) to the
 * Callback, otherwise the box says what is wrong and stays open.
 */
public class OrderDialog extends CommonDialog {

    public interface Callback {
        void submitOrder(String userPhone);
    }

    private final TextView titleView;
    private final EditText phoneInput;
    private Callback callback;

    public OrderDialog(Activity activity, DynamicPermissionsHelper permissions) {
        super(activity, null, null, null, null, null, null);
        titleView = text("", 17, 0xFF333333);
        titleView.setPadding(dp(20), dp(20), dp(20), dp(10));
        // Index 0 and then index 1 place the title above the phone field, ahead of any views
        // already in content.
        content.addView(titleView, 0);
        phoneInput = new EditText(activity);
        phoneInput.setHint("请输入手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inputParams.setMargins(dp(20), 0, dp(20), dp(16));
        content.addView(phoneInput, 1, inputParams);
        TextView submit = text("提交", 16, 0xFFFF5A5F);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString().trim();
                // matches needs the whole trimmed text to fit, so 11 digits starting with 1 pass,
                // while 10 digits, 12 digits or a leading 0 fail. On failure the error is shown
                // and the box stays open.
                if (TextUtils.isEmpty(phone) || !phone.matches("1\\d{10}")) {
                    phoneInput.setError("请输入正确的手机号");
                    return;
                }
                // The box closes before the callback runs. If no callback is set, submitting a
                // valid number only closes the box.
                dismiss();
                if (callback != null) {
                    callback.submitOrder(phone);
                }
            }
        });
        // A width of 0 with weight 1 makes the button share the row's width with any other
        // weighted buttons.
        buttons.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setDialogTitle(String title) {
        titleView.setText(title);
    }
}
