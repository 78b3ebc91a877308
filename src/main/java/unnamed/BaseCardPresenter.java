package unnamed;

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
}
