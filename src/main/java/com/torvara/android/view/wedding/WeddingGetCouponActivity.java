/*
 * Shows a merchant's coupon offers, taken from the serialized WeddingBizDetailModel passed as
 * "data", and submits a coupon order for it after login. renderEvents rebuilds the offer list and
 * shows only the first group until the see-all button toggles expansion. The get-now button reads
 * a cached copywriting tip to decide whether to ask for confirmation before submitCoupon.
 * submitCoupon sends the order and, on success, hands a success page to FragmentContainerActivity.
 * A post on the "activity_exorder" bus closes the screen; that listener is registered in initView
 * and removed in onDestroy.
 */
package com.torvara.android.view.wedding;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.model.wedding.WeddingBizDetailModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import unnamed.AppEnvironment;
import unnamed.AppInfo;
import unnamed.BlankPage;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.NumberUtils;
import unnamed.ProgressDialogHelper;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.SubmitSuccessFragment;
import unnamed.TipType;
import unnamed.TrackNameHelper;
import unnamed.WeddingApi;

@Deprecated
public class WeddingGetCouponActivity extends BaseActivity implements View.OnClickListener {
	
	private WeddingBizDetailModel bizDetail;
	private LinearLayout youhuiContainer;
	/**
	 * Pixel size of 8dp, reused as the bullet size, the bullet gap, and the top padding and indent
	 * of offer rows.
	 */
	private int itemSpacing;
	private boolean expanded = false;
	/**
	 * Where the order came from, defaulting to 13 when absent. Only 15 and 16 send analytics
	 * events, and the value is also built into the order's track name.
	 */
	private int orderFrom;
	
	private void renderEvents(boolean showAll) {
		// Cleared first so that toggling replaces the rows instead of appending a second copy.
		youhuiContainer.removeAllViews();
		// Also false when getEvents() returns null, which leaves the container empty.
		if (bizDetail.getEvents() instanceof Map) {
			Map<String, ArrayList<String>> events = bizDetail.getEvents();
			Set<Entry<String, ArrayList<String>>> entries = events.entrySet();
			for (Entry<String, ArrayList<String>> entry : entries) {
				TextView tvTitle = new TextView(this);
				tvTitle.setPadding(0, itemSpacing, 0, 0);
				tvTitle.setTextAppearance(this, R.style.text_16_666666);
				tvTitle.setText(entry.getKey());
				setBulletStyle(tvTitle);
				youhuiContainer.addView(tvTitle);

				ArrayList<String> texts = entry.getValue();
				for (String text : texts) {
					TextView tvDetail = new TextView(this);
					tvDetail.setTextAppearance(this, R.style.text_14_999999);
					tvDetail.setPadding(itemSpacing * 2, itemSpacing, 0, 0);
					tvDetail.setText(text);
					youhuiContainer.addView(tvDetail);
				}
				// When collapsed, the loop stops after the first entry, so only the first group's
				// title and texts appear; which group comes first follows the map's iteration
				// order.
				if (!showAll) {
					break;
				}
			}
		}
	}
	
	private void setBulletStyle(TextView text) {
		
		Drawable drawable = getResources().getDrawable(R.drawable.bg_cicle_shape);
		// Bounds must be set here because setCompoundDrawables, unlike the WithIntrinsicBounds
		// variant, draws nothing without them.
		drawable.setBounds(0, 0, itemSpacing, itemSpacing);
		text.setCompoundDrawables(drawable, null, null, null);
		text.setCompoundDrawablePadding(itemSpacing);
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.wedding_get_coupon_layout);
		
		bizDetail = (WeddingBizDetailModel)getIntent().getSerializableExtra("data");
		orderFrom = getIntent().getIntExtra("order_from", 13);
		TextView seeAll = (TextView) findViewById(R.id.see_all_text);
		youhuiContainer = (LinearLayout) findViewById(R.id.youhui_container_layout);
		findViewById(R.id.get_now_btn).setOnClickListener(this);
		findViewById(R.id.see_all_button).setOnClickListener(this);

		// Computed before renderEvents, which reads it for padding and bullet size.
		itemSpacing = DeviceUtils.dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(), 8.0F);
		
		renderEvents(false);
		
		EventBus.getInstance("activity_exorder").register(finishListener);
	}
	
	private void submitCoupon() {
		if (15 == orderFrom) {
			Analytics.sendEvent(WeddingGetCouponActivity.this, "婚纱摄影商家底板页", "SheYingDetailSJ_YouHui_Order", "领取优惠券_确定");
		} else if (16 == orderFrom) {
			Analytics.sendEvent(WeddingGetCouponActivity.this, "婚纱摄影商家底板页", "SheYingDetailTX_YouHui_Order", "领取优惠券_确定");
		}
		
		LoginHelper.requireLogin(WeddingGetCouponActivity.this, new LoginCallback() {
			@Override
			public void onLoggedIn(boolean useCache) {
				WeddingApi api = new WeddingApi(new RequestConfig().setCallback(new ProgressDialogHelper(WeddingGetCouponActivity.this)).build());
				api.submitOrder(new BusinessHandler(WeddingGetCouponActivity.this){
					
					@Override
					public void onSuccess(Object body) {
						if (body instanceof CodeMsgModel) {
							SubmitSuccessFragment fragment = new BlankPage();
							Bundle bundle = new Bundle();
							bundle.putInt("resourceId", R.drawable.ic_submit_success_3);
							bundle.putString("successTitle", "优惠券领好啦");
							
							// The phone shown in the success text is the merchant's number, or the
							// service number when that is null or empty.
							String phone = bizDetail.getBiz_call();
							if (TextUtils.isEmpty(phone)) {
								phone = NumberUtils.getServicePhone();
							}
							bundle.putString("successDes", "商家会在24小时内与您取得联系\n请留意来电：" + phone);
							fragment.setArguments(bundle);
							
							// Passed through a static field, so it has to be assigned before
							// jumpActivity starts the container.
							FragmentContainerActivity.pendingFragment = fragment;
							jumpActivity(FragmentContainerActivity.class);
						}
					}
					
					@Override
					public void onFailure(RequestError error) {
						
					}
				}, bizDetail.getId(), "", TrackNameHelper.buildTrackName(AppEnvironment.getCurrentCity().getShortName(), orderFrom), AppInfo.getDeviceId(), AppInfo.getChannel(), "");
			}
			
			@Override
			public void onLoginCancelled() {
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.see_all_button:
			if (15 == orderFrom) {
				Analytics.sendEvent(WeddingGetCouponActivity.this, "婚纱摄影商家底板页", "SheYingDetailSJ_YouHui_More", "领取优惠券_更多");
			} else if (16 == orderFrom) {
				Analytics.sendEvent(WeddingGetCouponActivity.this, "婚纱摄影商家底板页", "SheYingDetailTX_YouHui_More", "领取优惠券_更多");
			}
			
			// Each tap flips between showing all groups and only the first.
			expanded = !expanded;
			renderEvents(expanded);
			break;
		case R.id.get_now_btn:
			CommUseCacheBean bean = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
			String confirmTip = bean.getCopywriterTips(TipType.SheYing_Order_Confirm).getContent();
			// Tip content "1" shows a confirmation popup first, "2" or a null content submits at
			// once, and any other value makes the tap do nothing.
			if (confirmTip != null) {
				if (confirmTip.equals("1")) {
					showExcutePopbox("", "立刻领取优惠券，领取成功后，商家会联系您告知具体优惠使用。", 17, null, "确认", null, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							submitCoupon();
						}
					}, true, true);
				} else if (confirmTip.equals("2")) {
					submitCoupon();
				}
			} else {
				submitCoupon();
			}

			break;

		default:
			break;
		}
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "领取优惠券";
	}
	
	/**
	 * Closes this screen whenever something posts on the "activity_exorder" bus.
	 */
	private ResultCallback3 finishListener = new ResultCallback3() {
		@Override
		public void onResult(Object r) {
			WeddingGetCouponActivity.this.finish();
		}
	};
	
	@Override
	protected void onDestroy() {
		// Unregistering keeps the bus from holding the finished activity through this listener.
		EventBus.getInstance("activity_exorder").unregister(finishListener);
		super.onDestroy();
	}
}
