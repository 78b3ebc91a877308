package unnamed;

import android.app.Activity;

/**
 * The older home page's prompt when no activity popup is due (see HomeActivityDialog).
 */
public class HomePromptDialog extends HomeActivityDialog {

    public HomePromptDialog(Activity activity) {
        super(activity);
    }
}
