/*
 * Collects a consignee's name, phone, district, address and remark for an order-gift application
 * and sends them to the gift API. setupViews fixes the district list and installs the input
 * filters. A shared click listener handles the picker, the service description and the submit
 * button. On submit, validateInput gates the request and the intent then decides the path: with a
 * serialized "key_confirm_order" order, the address is merged into it and submitApplyAll sends
 * everything; without one, a new OrderGift carrying only "key_apply_id" goes to
 * submitApplyAddress. Both responses end in showSubmitResult or a toast.
 */
package com.torvara.android.view.ordergift;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.model.ordergift.OrderGift;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.BaseWebViewActivity;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.GiftApplyApi;
import unnamed.OnOptionSelectedListener;
import unnamed.OptionsPickerBuilder;
import unnamed.OptionsPickerView;
import unnamed.ProgressDialogHelper;
import unnamed.ApiRequest2.RequestConfig;
import unnamed.RequestError;

/**
 * 订单礼提交收货地址页面
 */
public class OrderGiftAddressSubmitActivity extends BaseActivity {
	private DxlTitleView titleView;
	private Button submitButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private EditText remarksEdit;
	private TextView regionText;
	private TextView serviceDescText;

	private OptionsPickerView regionPicker;

	/**
	 * One listener is shared by the region text, the service description text and the submit
	 * button, and it dispatches on view identity.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == regionText) {
				regionPicker.show();
			} else if (v == serviceDescText) {
				Intent intent = new Intent(OrderGiftAddressSubmitActivity.this,
						BaseWebViewActivity.class);
				intent.putExtra("url", "http://m.app.example/CuXiao/1226");
				intent.putExtra("titleRightIconShow", false);
				jumpActivity(intent);
			} else if (v == submitButton) {
				// The event is sent before validation, so every tap is counted, including taps
				// rejected below.
				Analytics.sendEvent(OrderGiftAddressSubmitActivity.this, "申请订单礼_收货地址", "B_DingDanLi_Input", "提交");
				if (!validateInput()) {
					return;
				}
				
				OrderGift order = (OrderGift) getIntent().getSerializableExtra("key_confirm_order");
				if (order == null) { // 地址信息提交
					String applyId = getIntent().getStringExtra("key_apply_id");
					if (TextUtils.isEmpty(applyId)) {
						// Without an apply id nothing is sent and no message is shown, even though
						// the input passed validation.
						return;
					}
					OrderGift orderGift = new OrderGift();
					orderGift.setApplyId(applyId);
					// The city is always this fixed value; only the district comes from the
					// picker, which defaults to the first entry set in setupViews.
					orderGift.setCity("上海市");
					orderGift.setConsigneeRegion(regionText.getText().toString());
					orderGift.setConsigneeAddress(addressEdit.getText().toString());
					orderGift.setConsigneeName(nameEdit.getText().toString());
					orderGift.setConsigneePhone(phoneEdit.getText().toString());
					// An empty remark is sent as a single space rather than an empty string. The
					// detail screen's isBlank trims it, so that remark row stays hidden there.
					if (TextUtils.isEmpty(remarksEdit.getText().toString())) {
						orderGift.setConsigneeRemarks(" ");
					} else {
						orderGift.setConsigneeRemarks(remarksEdit.getText().toString());
					}
					RequestConfig conf = new RequestConfig().setCallback(
							new ProgressDialogHelper(OrderGiftAddressSubmitActivity.this)).build();
					new GiftApplyApi(conf).submitApplyAddress(new BusinessHandler(OrderGiftAddressSubmitActivity.this) {

						@Override
						public void onSuccess(Object result) {
							try {
								JSONObject json = new JSONObject(result.toString());
								// A missing code falls back to -1 and is handled like any non-zero
								// code: the server's "error" text is toasted and the form stays
								// open. A body that is not valid JSON goes to the generic failure
								// toast instead.
								int code = json.optInt("code", -1);
								if (code == 0) {//成功
									showSubmitResult(true);
								} else {
									showToast(json.optString("error"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								showSubmitResult(false);
							}
						}

						@Override
						public void onFailure(RequestError error) {
							// failure
							showSubmitResult(false);
						}
					}, orderGift);
				} else {// 全部提交
					// This uses the same field mapping as the address-only path, but writes into
					// the order passed in by the caller, so its other fields are sent along.
					order.setCity("上海市");
					order.setConsigneeRegion(regionText.getText().toString());
					order.setConsigneeAddress(addressEdit.getText().toString());
					order.setConsigneeName(nameEdit.getText().toString());
					order.setConsigneePhone(phoneEdit.getText().toString());
					if (TextUtils.isEmpty(remarksEdit.getText().toString())) {
						order.setConsigneeRemarks(" ");
					} else {
						order.setConsigneeRemarks(remarksEdit.getText().toString());
					}
					RequestConfig conf = new RequestConfig().setCallback(
							new ProgressDialogHelper(OrderGiftAddressSubmitActivity.this)).build();
					new GiftApplyApi(conf).submitApplyAll(new BusinessHandler(OrderGiftAddressSubmitActivity.this) {

						@Override
						public void onSuccess(Object result) {
							try {
								JSONObject json = new JSONObject(result.toString());
								int code = json.optInt("code", -1);
								if (code == 0) {//成功
									showSubmitResult(true);
								} else {
									showToast(json.optString("error"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								showSubmitResult(false);
							}
						}

						@Override
						public void onFailure(RequestError error) {
							// failure
							showSubmitResult(false);
						}
					}, order);
				}
			}
		}
	};

	/**
	 * The checks run in order and stop at the first failure, showing one toast. The phone check
	 * only requires a non-empty value that starts with "1"; the length and the other characters
	 * are not checked, so "1" alone passes. Remarks and district are not checked here.
	 */
	private boolean validateInput() {
		// 姓名验证
		if (TextUtils.isEmpty(nameEdit.getText())) {
			showToast("请选择您的真实姓名");
			return false;
		}
		// 手机号验证
		if (TextUtils.isEmpty(phoneEdit.getText())
			||!phoneEdit.getText().toString().startsWith("1")) {
			showToast("请填写正确的手机号");
			return false;
		}
		// 详细地址验证
		if (TextUtils.isEmpty(addressEdit.getText())) {
			showToast("请填写详细地址");
			return false;
		}
		
		return true;
	}
	
	/**
	 * Matches a single character against the range U+4E00 to U+9FA5; characters outside that range
	 * return false.
	 */
	private boolean isChineseChar(char c) {
		String s = "" + c;
		if (Pattern.compile("[\u4e00-\u9fa5]").matcher(s).matches()) {
			return true;
		}
		return false;
	}
	
	private void setupViews() {
		String title = getIntent().getStringExtra("key_title");
		// The title is overridden only by a non-empty extra; otherwise the layout's title stays.
		if (!TextUtils.isEmpty(title)) {
			titleView.setTitle(title);
		}

		// 收货地区
		final ArrayList<String> regions = new ArrayList<>();
		regions.add("黄浦区");
		regions.add("徐汇区");
		regions.add("长宁区");
		regions.add("静安区");
		regions.add("普陀区");
		regions.add("虹口区");
		regions.add("杨浦区");
		regions.add("闵行区");
		regions.add("宝山区");
		regions.add("嘉定区");
		regions.add("浦东新区");
		regions.add("金山区");
		regions.add("松江区");
		regions.add("青浦区");
		regions.add("奉贤区");
		regions.add("崇明区");
		regionText.setText(regions.get(0));
		// options1 is an index into regions, the same list given to setPicker, so both must use
		// this one list in this order.
		regionPicker = new OptionsPickerBuilder(this, new OnOptionSelectedListener() {
			@Override
			public void onOptionsSelected(int options1, int option2, int options3, View v) {
				regionText.setText(regions.get(options1));
			}
		}).setTextColor(0xFF000000).setDividerColor(Color.parseColor("#ff3366")).build();
		regionPicker.setPicker(regions);
		regionText.setOnClickListener(clickListener);

		// 服务说明
		serviceDescText.setOnClickListener(clickListener);

		// 备注
		remarksEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// For example, pasting text that brings the total to 105 characters resets it to
				// the first 100. setText fires this watcher again, but the second call sees
				// exactly 100 and stops.
				if (s.length() > 100) {
					remarksEdit.setText(s.subSequence(0, 100));
					showToast("您输入的字数已达到上限100字");
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});

		// 姓名
		nameEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {
					return;
				}
				// Only the segment just inserted, located by start and count, is checked. If any
				// of its characters is not in the CJK range or an ASCII letter, every occurrence
				// of that segment in the whole text is removed; typing "1" after "张三" leaves "张三".
				// The cursor then moves to the end, and the setText call fires the watcher again
				// on text that now passes.
				String quoteString = s.subSequence(start, start + count).toString();
				char[] chars = quoteString.toCharArray();
				for (char c : chars) {
					if (isChineseChar(c) || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
						continue;
					} else {
						nameEdit.setText(s.toString().replace(quoteString, ""));
						nameEdit.setSelection(nameEdit.length());
						showToast("请勿填写汉字/英文以外的字符");
						return;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
		});

		// 提交
		submitButton.setOnClickListener(clickListener);
	}
	
	private void showSubmitResult(boolean bool) {
		if (bool) {
			showToast("恭喜您提交成功\n示例平台会尽快为您审核");
			// Closing is delayed by 2000 ms, posted on the button, so the success toast is visible
			// first. A failure leaves the form open for another try.
			submitButton.postDelayed(new Runnable() {
				@Override
				public void run() {
					finishActivity();
				}
			}, 2000);
		} else {
			showToast("提交失败，请重试");
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ordergift_address_submit);
		titleView = (DxlTitleView) findViewById(R.id.title_view);
		submitButton = (Button) findViewById(R.id.btn_submit);
		nameEdit = (EditText) findViewById(R.id.edit_name);
		phoneEdit = (EditText) findViewById(R.id.edit_phone);
		addressEdit = (EditText) findViewById(R.id.edit_address);
		remarksEdit = (EditText) findViewById(R.id.edit_remarks);
		regionText = (TextView) findViewById(R.id.text_region);
		serviceDescText = (TextView) findViewById(R.id.text_service_desc);
		// setupViews must run after every findViewById above, because it reads and attaches
		// listeners to those fields.
		setupViews();
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "P_Gift_DingDanLi_Address";
	}
}
