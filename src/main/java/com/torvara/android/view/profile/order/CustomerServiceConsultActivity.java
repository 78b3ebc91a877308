/*
 * Shows a consult screen for the service type passed in the intent and, when the consult button is
 * pressed, submits an appointment through the inherited submitOrder, handing it a BlankPage set up
 * as the success page. The screen also listens on the "activity_exorder" event bus channel and
 * finishes itself when any result arrives there. The listener is registered in initView and
 * removed in onDestroy, so the two calls must stay paired.
 */
package com.torvara.android.view.profile.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.profile.order.AppointmentServiceTypeModel;
import com.torvara.android.view.order.BaseOrderActivity;
import com.torvara.android.widget.DxlTitleView;

import unnamed.BlankPage;
import unnamed.EventBus;
import unnamed.NumberUtils;
import unnamed.ResultCallback3;

public class CustomerServiceConsultActivity extends BaseOrderActivity{
	protected DxlTitleView titleView;
	private TextView consultButton;//　咨询按钮
	private TextView hotelConsultText;
	private ImageView consultImage;

	/**
	 * Read from the intent extra named by serviceTypeKey; initView and the click handler use it
	 * without a null check, so every caller must put this extra.
	 */
	private AppointmentServiceTypeModel serviceType;
	public static String serviceTypeKey = "service_type";
	
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_customer_service_consult);
		
		// Registering here and unregistering in onDestroy keeps the bus from calling
		// finishActivity on a destroyed activity.
		EventBus.getInstance("activity_exorder").register(finishListener);
		
		serviceType = (AppointmentServiceTypeModel) getIntent().getSerializableExtra(serviceTypeKey);
		titleView = (DxlTitleView) findViewById(R.id.titleView);
		consultButton = (TextView) findViewById(R.id.btn_consult);
		consultButton.setOnClickListener(consultClickListener);
		
		hotelConsultText = (TextView) findViewById(R.id.tv_hotelconsult);
		hotelConsultText.setText(serviceType.getServiceTypeTitle());
		consultImage = (ImageView)findViewById(R.id.imageview);
		consultImage.setImageResource(R.drawable.guwen);
		titleView.setOnTitleClickListener(new DxlTitleView.TitleClickListener() {
			@Override
			public void onRightButton2Click() {
				
			}
			@Override
			public void onRightButton1Click() {
				
			}
			@Override
			public boolean handleBack() {
				// Back from the title bar closes the screen through finishActivity, the same path
				// the event bus listener uses.
				finishActivity();
				return false;
			}
		});
		
	}
	
	/**
	 * The payload is ignored; any result posted to the channel simply closes this screen.
	 */
	private ResultCallback3 finishListener = new ResultCallback3() {

		@Override
		public void onResult(Object object) {
			finishActivity();
		}
	};
	
	@Override
	protected void onDestroy() {
		EventBus.getInstance("activity_exorder").unregister(finishListener);
		super.onDestroy();
	}
	
	@Override
	public Object initAnalyticsScreenName() {
		return "预约专属顾问";
	}
	
	/**
	 * 咨询按钮点击事件(提交信息)
	 */
	private View.OnClickListener consultClickListener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_consult) {
				// The activity's canonical class name serves as the action key passed to
				// submitOrder.
				String actionKey = CustomerServiceConsultActivity.class.getCanonicalName();
				BlankPage blankPage = new BlankPage();
				Bundle args = new Bundle();
				args.putString("title", "预约成功");
				args.putInt("resourceId",R.drawable.ic_submit_success_1);
				args.putString("successTitle", "我们已收到您的预约请求");
				// The service phone number is appended after a line break, so it shows on its own
				// line on the success page.
				args.putString("successDes", "请您留意专业婚礼顾问的来电回复：\n"+NumberUtils.getServicePhoneNumber());
				// The same place value goes both into the success page arguments and into
				// submitOrder's sixth argument.
				args.putInt("enter_place", serviceType.getServiceTypePlace());
				blankPage.setArguments(args);
				
				submitOrder(actionKey, "", "", "", "", serviceType.getServiceTypePlace(), null, blankPage);
			}
		}
	};
}
