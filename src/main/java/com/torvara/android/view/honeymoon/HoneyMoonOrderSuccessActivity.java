/*
 * Shows a confirmation screen where the user picks a travel month and then sends an order carrying
 * that month. initView reads the chosen price item and the order source from the launching intent
 * and takes the shared honeymoon cache bean. It seeds the time text with the current year and
 * month and wires both clicks. Tapping the calendar row opens a month picker dialog that
 * overwrites that text. The finish button sends an order whose JSON extras carry the cached title,
 * the price item and the time text, and the screen closes only when the response code is "1".
 */
package com.torvara.android.view.honeymoon;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.HoneyMoonCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.honeymoon.ItemPriceModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.library.controller.BusinessHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import unnamed.RequestError;
import unnamed.DateFormats;
import com.torvara.android.apihepler.OrderApi;
import unnamed.PickerConfig;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.TimePicker;

public class HoneyMoonOrderSuccessActivity extends BaseActivity implements View.OnClickListener {

	private TextView orderTimeView;

	/**
	 * Passed unchanged as the source argument of the order request.
	 */
	private int orderFrom;

	private ItemPriceModel priceModel;

	private LinearLayout calendarLayout;

	private Button finishButton;

	private HoneyMoonCacheBean cacheBean;

	@Override
	public void initView(Bundle savedInstanceState) {

		setContentView(R.layout.honey_moon_order_success_layout);

		priceModel = (ItemPriceModel) getIntent().getSerializableExtra("model");

		getIntent().getStringExtra("mobile");

		// Falls back to 22 when the launching intent has no "order_from" extra.
		orderFrom = getIntent().getIntExtra("order_from", 22);

		cacheBean = (HoneyMoonCacheBean) ViewCacheManager
				.getCacheFromTag("b1");

		orderTimeView = (TextView) findViewById(R.id.order_time_textView);

		calendarLayout = (LinearLayout) findViewById(R.id.calendar_linearLayout);

		finishButton = (Button) findViewById(R.id.finish_btn);

		// Seeds a value so a travel date is sent even if the picker is never opened.
		updateTimeText(Calendar.getInstance());

		calendarLayout.setOnClickListener(this);

		finishButton.setOnClickListener(this);

	}

	@Override
	public Object initAnalyticsScreenName() {
		return "蜜月游预定成功页";
	}

	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R.id.calendar_linearLayout) {
			showDatePicker(orderTimeView);
		} else if (id == R.id.finish_btn) {
			submitOrder();
		}
	}

	/**
	 * Shows progress before the request, and each callback dismisses it. If building the JSON
	 * throws, params stays "" and only the extras are lost. The travel date is sent as whatever
	 * text the time view holds at tap time.
	 */
	private void submitOrder() {
		OrderApi api = new OrderApi(
				new RequestConfig().enableCache().build());
		String params = "";
		showProgress("");
		JSONObject json = new JSONObject();
		try {
			json.put("_name", cacheBean.getTitleName());
			json.put("_skuname", priceModel.getName());
			json.put("_skudisplayprice", priceModel.getDisplayPrice());
			json.put("_traveldate", orderTimeView.getText().toString());
			params = json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// the order is sent even when the extra params could not be built
			api.submitOrder(new BusinessHandler(
					HoneyMoonOrderSuccessActivity.this) {

				@Override
				public void onSuccess(Object result) {
					HoneyMoonOrderSuccessActivity.this.dismissProgress();
					OrderModel model = (OrderModel) result;
					// Any code other than "1" shows the server message and keeps the screen open,
					// so the user can tap finish again.
					if ("1".equals(model.getCode())) {

						HoneyMoonOrderSuccessActivity.this.finish();

					} else {
						HoneyMoonOrderSuccessActivity.this.showToast(model.getMsg());
					}

				}

				@Override
				public void onFailure(RequestError error) {
					HoneyMoonOrderSuccessActivity.this.dismissProgress();
					HoneyMoonOrderSuccessActivity.this.showToast("提交失败，请稍后重试");
				}
			}, orderFrom, "9", params);

		}

	}

	/**
	 * Formatting now as "yyyy-MM" and parsing it back drops the day and time, so the picker starts
	 * on day 1 of the current month. If that round trip fails, the calendar keeps the real current
	 * day.
	 */
	private void showDatePicker(final TextView target) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");

		View dateView = LayoutInflater.from(this).inflate(
				R.layout.timepicker,
				null);

		PickerConfig config = new PickerConfig(this);

		final TimePicker timePicker = new TimePicker(dateView);

		timePicker.config = config.build();

		Calendar calendar = Calendar.getInstance();

		String initTime = dateFormat.format(new Date());
		if (DateFormats.isValidFormat(initTime, "yyyy-MM")) {
			try {
				calendar.setTime(dateFormat.parse(initTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);

		// setBaseYear is called on the class, not on this picker instance, so every TimePicker
		// sees the current year as its base.
		TimePicker.setBaseYear(year);

		timePicker.setCyclic(true);

		timePicker.setLinkage(true);

		timePicker.setSelectedDate(year, month, day);

		new AlertDialog.Builder(this)
				.setTitle("选择时间")
				.setView(dateView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the confirm button writes the selection. Cancel leaves the previous
						// text, which submitOrder still sends as "_traveldate".
						target.setText(timePicker.getSelectedTime());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();

	}

	/**
	 * Calendar months count from 0, so 1 is added and no zero padding is applied. For example, a
	 * MONTH of 2 is written after the year as "-3", not "-03".
	 */
	public void updateTimeText(Calendar calendar) {
		StringBuffer buffer = new StringBuffer().append(calendar.get(Calendar.YEAR))
				.append("-")
				.append(calendar.get(Calendar.MONTH) + 1);
		orderTimeView.setText(buffer.toString());

	}

}
