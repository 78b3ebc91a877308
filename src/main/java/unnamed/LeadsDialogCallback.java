/*
 * Runs when the login step reports back and decides how to redeem from the tip text. "1" shows a
 * centred confirmation dialog whose button calls redeemGift; "2" or a null tip redeems at once;
 * any other text does nothing.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;

import com.torvara.android.view.card.GiftDialogActivity;

class LeadsDialogCallback implements LoginCallback {

	final GiftCardHandler handler;
	final String content;
	final GiftDialogActivity activity;

	LeadsDialogCallback(GiftCardHandler handler2, String tip,
			GiftDialogActivity activity) {
		this.handler = handler2;
		this.content = tip;
		this.activity = activity;
	}

	@Override
	public void onResult(final boolean success) {

		if (content != null) {
			String tip = content;
			if (tip.equals("1")) {
				final String message = "立刻领取优惠券，领取成功后，商家会联系您告知具体优惠使用。";
				handler.showDialog(activity, "", message,
						Gravity.CENTER,null,
						"确认", null, new View.OnClickListener() {

							public void onClick(View v) {
								handler.redeemGift(activity);
							}
						}, true, true);
			} else if (tip.equals("2")) {
				handler.redeemGift(activity);
			}

		} else {

			handler.redeemGift(activity);

		}

	}

	@Override
	public void onCancel() {
	}
}
