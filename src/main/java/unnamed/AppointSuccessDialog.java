package unnamed;

import android.content.Context;

/**
 * Tells the user that the appointment was made.
 */
public class AppointSuccessDialog extends CommonDialog {

    public AppointSuccessDialog(Context context, String title, String message) {
        super(context, null, null, title, message, null, "知道了");
    }
}
