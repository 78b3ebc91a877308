package unnamed;

import android.app.Activity;

/**
 * The home page's prompt when no activity popup is due: it invites the user to set the wedding
 * date in "my" page.
 */
public class HomeActivityDialog extends CommonDialog {

    public HomeActivityDialog(Activity activity) {
        super(activity, null, null, "完善婚期", "设置婚期后，为你定制专属备婚计划", null, "知道了");
        PopupState.track(this);
    }
}
