/*
 * Full-screen activity that shows the hotel gift entries passed in the intent and lets the user
 * claim them by submitting an order. onCreate stores the context, then builds one vertical block
 * for each map in the "data" extra. Clicks on cancel and receive both go to onClick. A successful
 * claim records a per-user flag in preferences, shows a toast and finishes; a failure only shows a
 * toast. Most RouteHost methods have empty bodies here, so calls through them have no effect.
 */
package com.torvara.android.view.card;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.LeadsModel;
import com.torvara.android.util.Analytics;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiRequest2;
import unnamed.DeviceUtils;
import unnamed.LoginHelper;
import com.torvara.android.apihepler.OrderApi;
import unnamed.PreferenceStore;
import unnamed.RequestError;
import unnamed.Request2;
import unnamed.RouteHost;
import unnamed.ToastUtil;

public class HotelGiftActivity extends Activity implements View.OnClickListener,RouteHost{
	
	/**
	 * Assigned in onCreate before initViews, which uses it to create every TextView and to convert
	 * dp values.
	 */
	private Context context;
	
	@Override
	public void showProgress(String title, String message,
			boolean cancelable, DialogInterface.OnCancelListener listener) {
		
	}

	@Override
	public void dismissProgress() {
		
	}

	@Override
	public void showToast(int msgId){
		showToastWithGravity(getResources().getString(msgId), Gravity.CENTER);
	}

	@Override
	public void showToast(String msg){
		ToastUtil.show(msg);
	}

	public void showToastWithGravity(String msg,int gravity){
	}

	public void initViews(){
		setContentView(R.layout.hotel_gift_activity_layout);
		LinearLayout ll_content = (LinearLayout) findViewById(R.id.ll_content);
		View v_receive = findViewById(R.id.v_receive);
		View v_cancel = findViewById(R.id.v_cancel);

		v_receive.setBackgroundResource(R.drawable.selector_pressed_banquet_query_bg);

		// Expects a list of maps with "title", "time" and "content" keys. When the extra is
		// absent, no entries are added but both buttons still get their listeners.
		ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra(
				"data");
		
		if (null != list) {
			for (int i = 0; i < list.size(); i++) {
				HashMap<String, String> map = list.get(i);
				String title = map.get("title");
				String time = map.get("time");
				String content = map.get("content");
				LinearLayout llItem = new LinearLayout(context);
				llItem.setOrientation(LinearLayout.VERTICAL);
				
				// A null or empty value skips that line, so an entry with only content shows a
				// single TextView. The title gets 7 dp of bottom padding to separate it from the
				// lines below.
				if (!TextUtils.isEmpty(title)){
					TextView tv_title = new TextView(context);
					tv_title.setTypeface(Typeface.DEFAULT_BOLD);
					tv_title.setTextColor(Color.BLACK);
					tv_title.setTextSize(14);
					tv_title.setText(title);
					tv_title.setPadding(0, 0, 0, (int) DeviceUtils.dpToPx(context, 7.0F));
					llItem.addView(tv_title);
				}
				
				if (!TextUtils.isEmpty(time)){
					TextView tv_time = new TextView(context);
					tv_time.setTextSize(12);
					tv_time.setTextColor(Color.parseColor("#666666"));
					tv_time.setText(time);
					llItem.addView(tv_time);
				}
				
				if (!TextUtils.isEmpty(content)){
					TextView tv_content = new TextView(context);
					tv_content.setTextSize(12);
					tv_content.setTextColor(Color.parseColor("#666666"));
					tv_content.setText(content);
					llItem.addView(tv_content);
				}
				
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Example with 3 entries: bottom margins of 20, 20 and 0 dp, so only gaps between
				// entries get space.
				params.bottomMargin = i != list.size() - 1 ? (int) DeviceUtils.dpToPx(context, 20.0F) : 0;
				ll_content.addView(llItem, params);
			}
		}
		
		v_cancel.setOnClickListener(this);
		v_receive.setOnClickListener(this);
		
	}
	
	@Override
	public void finish() {
		super.finish();
		// Passing zero for both animations closes the activity without a transition, on every
		// finish path including the success callback.
		overridePendingTransition(0, 0);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_cancel:
			// The activity finishes before the event is logged, but the event is still sent with
			// the "itemId" extra as its item id.
			this.finish();
			// 酒店礼包统计
			Map<String, String> map = new HashMap<String, String>();
			map.put("itemId", getIntent().getStringExtra("itemId"));
			Analytics.onEventWithParams(this, "酒店详情",
					"HotelDetail_Gift", "酒店详情_礼包", map);
			
			break;
		case R.id.v_receive:
			// 酒店礼包领取统计
			Analytics.onEventWithParams(context, "优惠",
					"HotelDetail_Gift_Liqu", "礼惠享弹窗-免费领取", null);
			
			//礼包领取
			LeadsModel	leads = (LeadsModel) getIntent()
					.getSerializableExtra("giftLeads");
			new OrderApi(new ApiRequest2.RequestConfig().build())
					.submitOrder(new BusinessHandler(HotelGiftActivity.this) {

						@Override
						public void onSuccess(Object data) {
							//写入已领取的标志
							PreferenceStore.forName("user_order_flag").putBoolean(LoginHelper.getUserId(), true);
							HotelGiftActivity.this.showToast(
									HotelGiftActivity.this.getString(R.string.detail_gift_fecht_success));
							HotelGiftActivity.this.finish();
						}

						@Override
						public void onFailure(RequestError error) {
							HotelGiftActivity.this.showToast(
									HotelGiftActivity.this.getString(R.string.create_gift_order_fail));
						}
					},leads.getOrder_from(),
					leads.getService_type(), leads.getDetail());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede initViews, which builds its views with this context.
		context = this;
		initViews();
	}
	
	/**
	 * This and the following RouteHost methods have empty bodies, so navigation, popups, view
	 * removal and request tasks sent through that interface do nothing here.
	 */
	@Override
	public void jumpActivity(Class<?> clazz){
		
	}

	@Override
	public void jumpActivity(Intent intent){
		
	}

	@Override
	public void jumpActivityForResult(Class<?> clazz, int requestCode){
		
	}

	@Override
	public void jumpActivityForResult(Intent intent, int requestCode){
		
	}

	@Override
	public void hideInputMethodWindows(Object... views){
		
	}

	@Override
	public void finishActivity(){
		
	}

	@Override
	public void showExcutePopbox(String msg, String positiveButtonStr, String negativeButtonStr, String neutralButtonStr, View.OnClickListener callBack, View.OnClickListener onCancel){
		
	}

	@Override
	public void removeAllChildView(){
		
	}

	@Override
	public void removeTopFragment(){
		
	}

	@Override
	public void addSenderTask(Request2 sender){
		
	}

}
