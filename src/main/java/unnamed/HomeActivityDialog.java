package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The home page's prompt when no activity popup is due: it invites the user to set the wedding
 * date in "my" page.
 */
public class HomeActivityDialog extends CommonDialog {

    public HomeActivityDialog(Activity activity) {
        super(activity, null, null, "完善婚期", "设置婚期后，为你定制专属备婚计划", null, "知道了");
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                PopupState.setShowing(true);
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PopupState.setShowing(false);
            }
        });
    }
}
