/*
 * Shows a booking screen where the user picks a month and submits it as the remark of an order.
 * initView reads the order source from the intent and shows the current month, which also sets
 * selectedMonth. The month row opens a year-month picker, whose confirm button overwrites both the
 * label and selectedMonth. The finish button sends selectedMonth through CommonApi.submitOrder and
 * closes the screen only when the server returns code "1".
 */
package com.torvara.android.view.overseaswedding;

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
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.overseaswedding.OverseasWeddingModel;
import com.torvara.android.model.overseaswedding.WeddingPriceModel;
import com.torvara.library.controller.BusinessHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequest2;
import unnamed.CommonApi;
import unnamed.DateFormats;
import unnamed.ParamSigner;
import unnamed.PickerConfig;
import unnamed.RequestError;
import unnamed.TimePicker;

public class OverseasWeddingOrderSuccessActivity extends BaseActivity implements View.OnClickListener   {
	
	/**
	 * Order source passed to submitOrder; it is 64 when the intent has no "order_from" extra.
	 */
	private int fromType;

	private LinearLayout calendarLayout;
	private TextView orderTimeView;
	private Button finishButton;

	/**
	 * Month text used in the order remark; it matches orderTimeView's text after initView and
	 * after each confirmed pick.
	 */
	private String selectedMonth;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.overseas_wedding_order_success_layout);
		
		OverseasWeddingModel overseasWeddingModel = (OverseasWeddingModel) getIntent().getSerializableExtra("model");
		WeddingPriceModel weddingPriceModel = (WeddingPriceModel) getIntent().getSerializableExtra("model_price");
		getIntent().getStringExtra("mobile");
		fromType = getIntent().getIntExtra("order_from", 64);

		calendarLayout = (LinearLayout) findViewById(R.id.calendar_linearLayout);
		orderTimeView = (TextView) findViewById(R.id.order_time_textView);
		finishButton = (Button) findViewById(R.id.finish_btn);
		
		Calendar calendar=Calendar.getInstance();
		showSelectedTime(calendar);
		
		calendarLayout.setOnClickListener(this);
		finishButton.setOnClickListener(this);

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.calendar_linearLayout:
			showDatePicker(orderTimeView);
			break;
		case R.id.finish_btn:
			submitOrder();
			break;
		}
	}

	/**
	 * 提交预订档期
	 */
	private void submitOrder(){
		CommonApi torvaraApi = new CommonApi(new ApiRequest2.RequestConfig().enableCache().build());

		// Both callbacks dismiss this progress indicator.
		showProgress("");
		Map<String, String> param = new HashMap<String, String>();
		// selectedMonth starts as the displayed current month and is replaced by the picker's
		// confirm button.
		param.put("remark", "海外婚礼-档期" + selectedMonth);
		// submitOrder receives this signed parameter string, not the raw map.
		String params = ParamSigner.sign(param);

		torvaraApi.submitOrder(new BusinessHandler(this) {
			@Override
			public void onSuccess(Object data) {
				dismissProgress();
				OrderModel orderModel = (OrderModel) data;
				// Only code "1" counts as success; any other code shows the server's message and
				// keeps the screen open for another try.
				if ("1".equals(orderModel.getCode())) {
					showVerifyToast("恭喜您，您已预订成功", 3000L);
					finish();
				} else {
					showToast(orderModel.getMsg());
				}

			};

			@Override
			public void onFailure(RequestError error) {
				dismissProgress();
				showToast("预订失败，请稍后重试");
			};

		}, fromType, "9", params);
	};
	
	
	/**
	 * 设置时间选择的方式
	 */
	private void showDatePicker(final TextView editTex) {
		SimpleDateFormat mSimpleDateFormat= new SimpleDateFormat("yyyy-MM");
		
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		PickerConfig pickerConfig = new PickerConfig(this);
		final TimePicker picker = new TimePicker(timepickerview);
		picker.config = pickerConfig.build();
		
		Calendar calendar=Calendar.getInstance();

		// Formatting the current time as yyyy-MM and parsing it back drops the day, so the
		// calendar lands on the first of the current month and day becomes 1.
		String dateText= mSimpleDateFormat.format(new Date());
		if(DateFormats.matchesFormat(dateText, "yyyy-MM")){
			Date date;
			try {
				date = mSimpleDateFormat.parse(dateText);
				calendar.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);//月份从0开始
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		//控件初始化及默认时间
		TimePicker.setMaxYear(year);
		picker.setShowLabel(true);
		picker.setCyclic(true);
		picker.setDate(year,month,day);
		
		new AlertDialog.Builder(this)
		.setTitle("选择时间")
		.setView(timepickerview)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the confirm button updates selectedMonth; cancelling keeps the previous
					// value.
					selectedMonth = picker.getSelectedDate();
					editTex.setText(picker.getSelectedDate());
				}
		})
		.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		})
		.show();
	}
	
	public void showSelectedTime(Calendar calendar) {
		StringBuffer buffer = new StringBuffer();
		// Calendar.MONTH is zero-based, hence the +1, so MONTH 2 is shown as 3; the month is
		// appended without zero padding.
		buffer.append(calendar.get(Calendar.YEAR)).append("-").append(calendar.get(Calendar.MONTH)+1);
		orderTimeView.setText(buffer.toString());
		selectedMonth = buffer.toString();
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "蜜月游预定成功页";
	}
}
