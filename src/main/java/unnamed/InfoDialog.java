package unnamed;

import android.content.Context;

/**
 * A message with one button that closes it.
 */
public class InfoDialog extends CommonDialog {

    public InfoDialog(Context context, String title, String message) {
        super(context, null, null, title, message, null, "知道了");
    }
}
