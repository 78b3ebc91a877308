/*
 * Takes a phone number and SMS code to book an overseas wedding package passed in through the
 * Intent, along with an optional chosen price entry. Sending a code starts a 60-second countdown
 * that disables the resend button, driven by a main-thread Handler and a start time kept in the
 * shared static AppEnvironment.launchTime. Placing an order first verifies the code with
 * SmsService and only on success calls submitOrder, which posts the package details as JSON and,
 * on result code "1", opens the success screen and closes this one. orderFrom is fixed in
 * initViews and goes with both the order request and the success screen.
 */
package com.torvara.android.view.overseaswedding;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.CommResponeBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.overseaswedding.OverseasWeddingModel;
import com.torvara.android.model.overseaswedding.WeddingPriceModel;
import com.torvara.android.widget.DxlEditTextBar;
import com.torvara.library.controller.BusinessHandler;

import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.AppEnvironment;
import unnamed.CommonApi;
import unnamed.NumberUtils;
import unnamed.RequestError;
import unnamed.SmsService;

/**
 * 提交预订海外婚礼页面
 */
public class OrderOverseasWeddingActivity extends BaseActivity  implements View.OnClickListener{
	
	private TextView locationTextView;
	private TextView styleTextView;
	private TextView priceTextView;
	private DxlEditTextBar phoneInputBar;
	private DxlEditTextBar verifyCodeInputBar;
	private Button resendVerifyCodeButton;
	private Button orderButton;
	
	private OverseasWeddingModel overseasWeddingModel;
	private WeddingPriceModel selectedPriceModel;
	private String mobile;
	private String verifyCode;
	/**
	 * The default of 64 is always replaced in initViews: 23 when no price entry was passed in, 22
	 * when one was.
	 */
	private int orderFrom = 64;
	/**
	 * Bound to the main looper so the countdown task can update the resend button directly.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	private UserInfoCacheBean userInfoCache;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.order_honeymoon_layout);
		overseasWeddingModel = (OverseasWeddingModel) getIntent().getSerializableExtra("model");
		selectedPriceModel = (WeddingPriceModel) getIntent().getSerializableExtra("model_price");
		userInfoCache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
		
		initViews();
		setClickListeners();
	}
	
	@Override
	public Object initAnalyticsScreenName() {
		return "OrderOverseasWeddingActivity";
	}
	
	@Override
	protected void onDestroy() {
		// Drops a pending countdown tick so it cannot touch this activity's views after
		// destruction.
		handler.removeCallbacks(resendCountdownTask);
		super.onDestroy();
	}
	
	private void initViews(){
		locationTextView = (TextView)findViewById(R.id.location_textView);
		styleTextView = (TextView)findViewById(R.id.style_textView);
		priceTextView = (TextView)findViewById(R.id.price_textView);
		phoneInputBar = (DxlEditTextBar)findViewById(R.id.user_phone);
		verifyCodeInputBar = (DxlEditTextBar)findViewById(R.id.verify_msg);
		resendVerifyCodeButton = (Button)findViewById(R.id.resend_verify_code_psw);
		orderButton = (Button)findViewById(R.id.order_button);
		
		locationTextView.setText(overseasWeddingModel.getName());
		// 未传入价格model时，取第一个价格model做为默认选中项
		if(selectedPriceModel==null){
			if (overseasWeddingModel.getPriceModels()!=null && overseasWeddingModel.getPriceModels().size()>0) {
				selectedPriceModel = overseasWeddingModel.getPriceModels().get(0);
			}
			orderFrom = 23;// 订单来源
		}else{
			orderFrom = 22;// 订单来源
		}
		// Still null when no price was passed and the package has no price entries; the style and
		// price labels then keep whatever the layout gives them.
		if (selectedPriceModel != null) {
			styleTextView.setText(selectedPriceModel.getName());
			priceTextView.setText(selectedPriceModel.getDisplayPrice());
		}
	}

	private void setClickListeners(){
		resendVerifyCodeButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resend_verify_code_psw: // 发送验证码
			mobile = phoneInputBar.getText().trim();
			// Rejects empty input, input with no digit, or input shorter than 11 characters;
			// longer input passes, so a 12-character entry is sent as is.
			if (TextUtils.isEmpty(mobile) || NumberUtils.digitCount(mobile)==0 || mobile.length() < 11 ) {
				showToast("请输入11位正确的手机号码");
				return;
			}
			sendVerifyCode();
			break;
		case R.id.order_button: // 预约按钮
			mobile = phoneInputBar.getText().trim();
			verifyCode = verifyCodeInputBar.getText().trim();
			if (TextUtils.isEmpty(mobile) || NumberUtils.digitCount(mobile)==0 || mobile.length() < 11 ) {
				showToast("请输入11位正确的手机号码");
				return;
			}
			// Any non-empty code containing at least one digit passes, whatever its length.
			if (TextUtils.isEmpty(verifyCode) || NumberUtils.digitCount(verifyCode)==0 ) {
				showToast("请输入6位正确的验证码");
				return;
			}
			verifyCodeAndSubmit();
			break;
		default:
			break;
		}
	}

	/**
	 * 发送验证码
	 */
	private void sendVerifyCode(){
		showProgress("正在发送验证码...");
		SmsService smsService = new SmsService();
		smsService.sendCode(new BusinessHandler(OrderOverseasWeddingActivity.this) {
			@Override
			public void onSuccess(Object obj) {
				dismissProgress();
				CommResponeBean.SimpleResponeModel responeModel = (CommResponeBean.SimpleResponeModel)obj;
				// Records the send time in the shared static field the countdown measures from; it
				// must be set before startResendCountdown, whose zero check would otherwise skip
				// posting.
				AppEnvironment.launchTime = System.currentTimeMillis();
				startResendCountdown();
				showToast(responeModel.getMsg());
			}

			@Override
			public void onFailure(RequestError error) {
				dismissProgress();
				showToast("短信发送失败，请稍后再试");
			}
		}, mobile);
	}
	
	/**
	 * 验证短信验证码，通过后直接执行下单操作
	 */
	private void verifyCodeAndSubmit(){
		showProgress("");
		String code = verifyCodeInputBar.getText().trim();
		SmsService smsService = new SmsService();
		smsService.verifyCode(new BusinessHandler(this){

			@Override
			public void onSuccess(Object obj) {
				dismissProgress();
				CommResponeBean.SimpleResponeModel responeModel = userInfoCache.getGetPasswordResponeModel();
				if (responeModel.getCode().equals("1")) {
					submitOrder();
				}else{
					showToast(responeModel.getMsg());					
				}
			}

			@Override
			public void onFailure(RequestError error) {
				dismissProgress();
				showToast("短信验证失败，请稍后再试");
			}
			
		}, mobile, code);
	}

	/**
	 * 提交预约信息
	 */
	private void submitOrder(){
		CommonApi torvaraApi = new CommonApi(new ApiRequest2.RequestConfig().enableCache().build());
		showProgress("");
		
		JSONObject jsonObject = new JSONObject();
		// Stays empty if building the JSON throws, for instance on a null selected price; the
		// finally block still submits, with an empty message.
		String message = "";
		try {
			jsonObject.put("_name", overseasWeddingModel.getName());
			jsonObject.put("_skuname", selectedPriceModel.getName());
			jsonObject.put("_skudisplayprice", selectedPriceModel.getDisplayPrice());
			jsonObject.put("_traveldate", "");
			message = jsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			// Sends orderFrom as chosen in initViews, a fixed "9", and the JSON text built above.
			torvaraApi.submitOrder(new BusinessHandler(OrderOverseasWeddingActivity.this) {
				@Override
				public void onSuccess(Object obj) {
					dismissProgress();
					OrderModel orderModel = (OrderModel)obj;
					// On code "1" the chosen price, phone and order source go to the success
					// screen, and finish() removes this form from the back stack.
					if("1".equals(orderModel.getCode())){
						Intent intent = new Intent(OrderOverseasWeddingActivity.this, OverseasWeddingOrderSuccessActivity.class);
						intent.putExtra("model", selectedPriceModel);
						intent.putExtra("mobile", mobile);
						intent.putExtra("order_from", orderFrom);
						jumpActivity(intent);
						finish();
					}else{
						showToast(orderModel.getMsg());
					}
				}
				
				@Override
				public void onFailure(RequestError error) {
					dismissProgress();
					showToast("预约提交失败，请稍后再试");
				}
			}, orderFrom, "9", message);
		}
		
	}
	
	/**
	 * 检测发送验证码按钮的启用/禁用
	 */
	private void startResendCountdown(){
		// Zero means no countdown is running; the task itself resets the field to zero when the 60
		// seconds are up.
		if (AppEnvironment.launchTime!=0) {
			handler.post(resendCountdownTask);
		}
	}
	
	private Runnable resendCountdownTask = new Runnable() {
		@Override
		public void run() {
			long currentTime = System.currentTimeMillis();
			// Example: 12.4 s after sending, 12400 / 1000 = 12, so the button shows 48 and the
			// task reposts itself one second later.
			if ((currentTime - AppEnvironment.launchTime) < 60000) {// 倒计时60秒
				resendVerifyCodeButton.setText((60 - (int)((currentTime - AppEnvironment.launchTime) / 1000)) + "秒后重新\n发送验证码");
				resendVerifyCodeButton.setEnabled(false);
				handler.postDelayed(this, 1000);
			}else{
				// Clearing the shared start time ends the countdown until the next successful
				// send.
				AppEnvironment.launchTime = 0;
				resendVerifyCodeButton.setText(getString(R.string.forget_psw_btn_02));
				resendVerifyCodeButton.setEnabled(true);
			}
		}
	};
	
}
