package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Offers to call a number — the customer-service line unless one is given — and hands it to the
 * phone's dialer, which needs no permission.
 */
public class CallDialog {
    private final Context context;
    private final String phone;

    public CallDialog(Context context, DynamicPermissionsHelper permissionsHelper) {
        this(context, ServicePhoneProvider.getServicePhone());
    }

    public CallDialog(Context context, String phone) {
        this.context = context;
        this.phone = phone;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(phone)
                .setPositiveButton("呼叫", (dialog, which) -> {
                    Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ServicePhoneProvider.formatPhone(phone)));
                    context.startActivity(dial);
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
