/*
 * Takes a phone number and an SMS code, then places a honeymoon package order. The resend button
 * validates the number and requests a code. On success it stamps the shared
 * AppEnvironment.launchTime and starts a once-per-second countdown on the button. The order button
 * validates both fields and verifies the code; a "1" result then calls submitOrder. A "1" order
 * result opens HoneyMoonOrderSuccessActivity with the price model, mobile and orderFrom, then
 * finishes this screen. bindViews both fills the labels and settles selectedPrice and orderFrom,
 * so it must run after the intent extra is read.
 */
package com.torvara.android.view.honeymoon;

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
import com.torvara.android.cachebean.HoneyMoonCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.honeymoon.ItemPriceModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.widget.DxlEditTextBar;
import com.torvara.library.controller.BusinessHandler;

import org.json.JSONObject;

import unnamed.AppEnvironment;
import unnamed.RequestError;
import unnamed.NumberUtils;
import com.torvara.android.apihepler.OrderApi;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.SmsService;

public class OrderHoneymoonActivity extends BaseActivity implements View.OnClickListener {

	private UserInfoCacheBean userInfoCache;

	private TextView locationView;

	private TextView styleView;

	private TextView priceView;

	private Button resendButton;

	private Button orderButton;

	/**
	 * Comes from the intent and may be null; bindViews then replaces it with the first cached
	 * price, if any.
	 */
	private ItemPriceModel selectedPrice;

	private String mobile;

	private String verifyCode;

	private DxlEditTextBar phoneEdit;

	private DxlEditTextBar verifyCodeEdit;

	private HoneyMoonCacheBean honeyMoonCache;

	/**
	 * Set by bindViews to 22 when the intent supplied a price, or 23 when it fell back. It is
	 * forwarded both to the order request and to the success screen.
	 */
	private int orderFrom = 22;

	/**
	 * Bound to the main looper so countdown ticks can update the button directly.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void initView(Bundle savedInstanceState) {

		setContentView(R.layout.order_honeymoon_layout);

		selectedPrice = (ItemPriceModel) getIntent().getSerializableExtra(
				"model");

		userInfoCache = (UserInfoCacheBean) ViewCacheManager
				.getCacheFromTag("51");

		honeyMoonCache = (HoneyMoonCacheBean) ViewCacheManager
				.getCacheFromTag("b1");

		bindViews();

		bindListeners();
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.order_button) {

			mobile = phoneEdit.getText().trim();
			verifyCode = verifyCodeEdit.getText().trim();
			// A number is accepted when it is non-empty, NumberUtils.parseNumber returns non-zero,
			// and it has at least 11 characters. Longer input passes the length test. For example,
			// "12345" is rejected by length alone.
			if (TextUtils.isEmpty(mobile)
					|| NumberUtils.parseNumber(mobile) == 0
					|| mobile.length() < 11) {
				showToast("请输入11位正确的手机号码");
				return;
			}
			// Only emptiness and a non-zero parse are checked here. The code's length is not
			// tested before verification.
			if (TextUtils.isEmpty(verifyCode)
					|| NumberUtils.parseNumber(verifyCode) == 0) {
				showToast("请输入6位正确的验证码");
				return;
			}
			verifySmsCode();

		} else if (id == R.id.resend_verify_code_psw) {
			mobile = phoneEdit.getText().trim();
			if (TextUtils.isEmpty(mobile)
					|| NumberUtils.parseNumber(mobile) == 0 || mobile.length() < 11) {
				showToast("请输入11位正确的手机号码");

			} else {
				requestSmsCode();
			}
		}

	}

	@Override
	public Object initAnalyticsScreenName() {
		return "蜜月签证须知页";
	}

	private void verifySmsCode() {
		showProgress("");
		// This local shadows the field of the same name and holds the same trimmed text.
		final String verifyCode = verifyCodeEdit.getText().trim();
		SmsService smsService = new SmsService();
		smsService.verifyCode(new BusinessHandler(this) {

			@Override
			public void onFailure(RequestError error) {
				OrderHoneymoonActivity.this.dismissProgress();
				OrderHoneymoonActivity.this.showToast("短信验证失败，请稍后再试");

			}

			@Override
			public void onSuccess(Object result) {
				OrderHoneymoonActivity.this.dismissProgress();
				// The outcome is read from the response model held in the user-info cache bean,
				// not from the callback's result. Code "1" moves on to submitOrder, which shows
				// its own progress.
				CommResponeBean.SimpleResponeModel model = userInfoCache
						.getGetPasswordResponeModel();
				if (model.getCode().equals("1")) {
					OrderHoneymoonActivity.this.submitOrder();
				} else {
					OrderHoneymoonActivity.this.showToast(model.getMsg());
				}

			}
		}, mobile, verifyCode);

	}

	/**
	 * Has the same shape as the success screen's submit. Here "_traveldate" is always sent empty,
	 * and the extras fall back to "" if the JSON cannot be built.
	 */
	private void submitOrder() {
		OrderApi api = new OrderApi(
				new RequestConfig().enableCache().build());
		String params = "";
		showProgress("");
		JSONObject json = new JSONObject();
		try {
			json.put("_name", honeyMoonCache.getTitleName());
			json.put("_skuname", selectedPrice.getName());
			json.put("_skudisplayprice", selectedPrice.getDisplayPrice());
			json.put("_traveldate", "");
			params = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// the order is sent even when the extra params could not be built
			api.submitOrder(new BusinessHandler(OrderHoneymoonActivity.this) {

				@Override
				public void onSuccess(Object result) {
					OrderHoneymoonActivity.this.dismissProgress();
					OrderModel model = (OrderModel) result;
					if ("1".equals(model.getCode())) {

						// Carries the possibly substituted price, the validated mobile and
						// orderFrom forward. Finishing afterwards removes this form from the back
						// stack.
						Intent intent = new Intent(OrderHoneymoonActivity.this,
								HoneyMoonOrderSuccessActivity.class);

						intent.putExtra("model", selectedPrice);

						intent.putExtra("mobile", mobile);

						intent.putExtra("order_from", orderFrom);

						OrderHoneymoonActivity.this.jumpActivity(intent);
						OrderHoneymoonActivity.this.finish();

					} else {
						OrderHoneymoonActivity.this.showToast(model.getMsg());
					}

				}

				@Override
				public void onFailure(RequestError error) {
					OrderHoneymoonActivity.this.dismissProgress();
					OrderHoneymoonActivity.this.showToast("订单提交失败，请稍后再试");
				}
			}, orderFrom, "9", params);

		}
	}

	private void bindViews() {

		locationView = (TextView) findViewById(R.id.location_textView);

		styleView = (TextView) findViewById(R.id.style_textView);

		priceView = (TextView) findViewById(R.id.price_textView);

		phoneEdit = (DxlEditTextBar) findViewById(R.id.user_phone);

		verifyCodeEdit = (DxlEditTextBar) findViewById(R.id.verify_msg);

		resendButton = (Button) findViewById(R.id.resend_verify_code_psw);

		orderButton = (Button) findViewById(R.id.order_button);

		locationView.setText(honeyMoonCache.getSubname());

		// With no intent model, the first cached price is used only when the list is non-empty,
		// and orderFrom becomes 23 either way. The labels below are filled only when some price
		// was found.
		if (selectedPrice == null) {
			if (honeyMoonCache.getPriceModels() != null
					&& honeyMoonCache.getPriceModels().size() > 0) {
				selectedPrice = honeyMoonCache.getPriceModels().get(0);
			}
			orderFrom = 23;
		} else {
			orderFrom = 22;
		}

		if (selectedPrice != null) {
			styleView.setText(selectedPrice.getName());
			priceView.setText(selectedPrice.getDisplayPrice());
		}
	}

	private void requestSmsCode() {
		showProgress("正在发送验证码...");
		SmsService smsService = new SmsService();
		smsService.sendCode(new BusinessHandler(this) {

			@Override
			public void onFailure(RequestError error) {
				OrderHoneymoonActivity.this.dismissProgress();
				OrderHoneymoonActivity.this.showToast("短信发送失败，请稍后再试");

			}

			@Override
			public void onSuccess(Object result) {
				OrderHoneymoonActivity.this.dismissProgress();
				CommResponeBean.SimpleResponeModel model = (CommResponeBean.SimpleResponeModel) result;
				// The countdown measures elapsed wall-clock time from this stamp rather than
				// counting ticks, so a late tick still shows the correct remaining seconds.
				AppEnvironment.launchTime = System.currentTimeMillis();
				OrderHoneymoonActivity.this.startCountdown();
				OrderHoneymoonActivity.this.showToast(model.getMsg());

			}
		}, mobile);

	}

	private void bindListeners() {

		resendButton.setOnClickListener(this);

		orderButton.setOnClickListener(this);
	}

	/**
	 * Each run computes the whole seconds elapsed since launchTime. For example, 12.5 s elapsed
	 * gives 12, so the button shows 48 seconds, stays disabled, and the runnable reposts itself
	 * after 1 s. Once 60 s have passed, it resets launchTime to 0, restores the default label and
	 * re-enables the button.
	 */
	private Runnable countdownRunnable = new Runnable() {

		@Override
		public void run() {
			long currentTime = System.currentTimeMillis();
			if (((currentTime - AppEnvironment.launchTime) < 60 * 1000)) {
				resendButton.setText(
						(60 - (int) ((currentTime - AppEnvironment.launchTime) / 1000L))
								+ "秒后重新" + "\n发送验证码");
				resendButton.setEnabled(false);
				handler.postDelayed(this, 1000L);
			} else {
				AppEnvironment.launchTime = 0;
				resendButton.setText(getString(R.string.forget_psw_btn_02));
				resendButton.setEnabled(true);
			}
		}
	};

	@Override
	protected void onDestroy() {
		// Dropping pending ticks stops the runnable from reposting itself and touching the button
		// after the activity is gone.
		handler.removeCallbacks(countdownRunnable);
		super.onDestroy();
	}

	/**
	 * A launchTime of 0 means no send has been stamped, so no countdown is started.
	 */
	private void startCountdown() {
		if (AppEnvironment.launchTime != 0) {
			handler.post(countdownRunnable);
		}
	}
}
