/*
 * Handles the gift-coupon dialog. When the arguments carry a LeadsModel under "giftLeads", it
 * keeps it, sends an analytics event when order_from is 15 or 16, and reads the
 * SheYing_Order_Confirm tip from the CommUseCacheBean cached under tag "61". It then passes a
 * LeadsDialogCallback to LoginHelper.requireLogin. That callback calls redeemGift, which submits
 * an order built from the kept leads.
 */
package unnamed;

import android.os.Bundle;
import android.widget.Toast;

import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.card.GiftCallback;
import com.torvara.android.view.card.GiftDialogActivity;
import com.torvara.library.controller.BusinessHandler;

public class GiftCardHandler extends BaseCardPresenter implements
		GiftCallback {
	/**
	 * Set only by bindGiftDialog and read by redeemGift, so redeemGift depends on a bind with
	 * "giftLeads" having run first.
	 */
	private LeadsModel leads;

	@Override
	public void bindGiftDialog(GiftDialogActivity activity, Bundle args) {
		if (args.getSerializable("giftLeads") != null) {
			leads = (LeadsModel) args.getSerializable("giftLeads");

			if (leads.getOrder_from() == 15 || leads.getOrder_from() == 16) {
				// 婚纱摄影领取优惠券
				Analytics.sendEvent(activity,"婚纱摄影商家底板页",
						"SheYingDetailSJ_YouHui_Order", "领取优惠券_确定");
			}

			CommUseCacheBean comm = (CommUseCacheBean) ViewCacheManager
					.getCacheFromTag("61");
			
			String tip = comm.getCopywriterTips(TipType.SheYing_Order_Confirm).getContent();

			LoginHelper.requireLogin(activity, new LeadsDialogCallback(this,
					tip, activity));

		}
	}

	final void redeemGift(final GiftDialogActivity activity) {
		// A progress dialog is shown while the order is submitted. Only success reports the
		// redemption, and a failure is shown to the user.
		new CommonApi(new ApiRequest2.RequestConfig().setCallback(new ProgressDialogHelper(activity)).build()).submitOrder(new BusinessHandler(activity) {
			@Override
			public void onSuccess(Object object) {
				GiftCardHandler.this.onGiftRedeemed(activity);
			}

			@Override
			public void onFailure(RequestError error) {
				Toast.makeText(activity, "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}, leads.getOrder_from(), leads.getService_type(), leads.getDetail());
	}
}
