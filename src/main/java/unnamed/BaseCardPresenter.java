package unnamed;

import android.app.Activity;
import android.view.View;

import com.torvara.android.view.card.GiftDialogActivity;

/**
 * Base of the gift dialog presenters: what happens once a gift has been redeemed.
 */
public abstract class BaseCardPresenter {

    /**
     * Tells the user, then closes the gift dialog and the screens that wait on "activity_exorder".
     */
    protected void onGiftRedeemed(GiftDialogActivity activity) {
        activity.showToast("领取成功");
        EventBus.getInstance("activity_exorder").post("gift");
    }

    /**
     * Shows the app's alert dialog over the gift dialog: the left button may be left out (null
     * text), the right one confirms.
     */
    void showDialog(Activity activity, String title, String message, int gravity, String leftText, String rightText,
                    View.OnClickListener leftClickListener, View.OnClickListener rightClickListener, boolean close, boolean cancel) {
        DialogHelper.getInstance().showAlertDialog(activity, title, message, gravity, leftText, rightText,
                leftClickListener, rightClickListener, close, cancel);
    }
}
