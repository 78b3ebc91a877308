/*
 * Builds the honeymoon order screen and hands a payment request to PayActivity. Creating the view
 * reads the city, name, guest count and package from the arguments, computes the total and asks
 * the discount layout to load discounts; its callback stores the discount, derives the amount to
 * pay and only then fills the views. Picking a date stores it in selectedDate and on the info bar;
 * settling needs a chosen date, then login, then loads payment methods, sends an order and starts
 * PayActivity. A listener registered on view creation and removed in onDestroy finishes the
 * activity when the honeymoon_order_success_finish_activity channel delivers.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torvara.android.R;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.model.overseaswedding.WeddingPriceModel;
import com.torvara.android.model.profile.order.HoneymoonPayModel;
import com.torvara.android.model.profile.order.OrderPayMethodsModel;
import com.torvara.android.view.pay.PayActivity;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.android.widget.DxlImageLayout;
import com.torvara.android.widget.DxlInfoBar;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.android.widget.pay.DiscountLayout;
import com.torvara.library.controller.BusinessHandler;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HoneymoonOrderFragment extends BaseFragment2 implements View.OnClickListener {

	private WeddingPriceModel packageModel;
	private String cityName;
	private String productName;
	private int guestCount;
	/**
	 * Set only by the discount callback; it stays null until the first discount result arrives,
	 * and submitOrder reads it.
	 */
	private DiscountLayout.DiscountResult discountInfo;
	/**
	 * Total price minus the clamped discount amount; used for loading payment methods and for the
	 * pay model.
	 */
	private double payAmount;
	/**
	 * Set by the date dialog as year-month-day with no zero padding, so month 3 day 5 ends in
	 * "-3-5".
	 */
	private String selectedDate;
	/**
	 * Display price times guest count, computed in loadDiscount.
	 */
	private double totalPrice;
	private DxlLoadingLayout loadingLayout;
	private DxlInfoBar dateSelectBar;
	private EditText remarksInput;
	private TextView titleText;
	private TextView packageNameText;
	private TextView displayPriceText;
	private TextView countText;
	private TextView realPriceText;
	private DiscountLayout discountLayout;
	private View settlementLine;
	private DxlImageLayout imageLayout;
	private TextView cityText;
	private LinearLayout settlementLayout;
	private Button settleButton;
	/**
	 * Finishes the hosting activity when the event bus delivers on the channel registered in
	 * createContentView.
	 */
	private ResultCallback3 finishListener = new ResultCallback3() {
		@Override
		public void onResult(Object obj) {
			finishActivity();
		}
	};
	private DiscountLayout.DiscountCallback discountListener = new DiscountLayout.DiscountCallback() {
		@Override
		public void onDiscountChanged(DiscountLayout.DiscountResult discountResult) {
			discountInfo = discountResult;
			double amount = NumberUtils.toDouble(discountResult.getAmount());
			// A negative discount amount is treated as zero, so a discount can never raise the
			// price.
			if (amount < 0.0d) {
				amount = 0.0d;
			}
			// BigDecimal keeps the subtraction exact, e.g. total 3999.0 minus discount 200.0 gives
			// 3799.0, before the result goes back into a double.
			payAmount = BigDecimal.valueOf(totalPrice).subtract(BigDecimal.valueOf(amount)).doubleValue();
			realPriceText.setText(Html.fromHtml("<font color='#333333'>实付金额:</font><font color='#ff3366'>¥" + payAmount + "</font>"));
			// The views are filled only here, so they stay empty until the discount layout reports
			// a result; fillViews needs packageModel to be set.
			fillViews();
		}
	};

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getActivity().getWindow().setSoftInputMode(35);
		View root = inflater.inflate(R.layout.activity_honeymoon_create_order, (ViewGroup) null);
		loadingLayout = (DxlLoadingLayout) root.findViewById(R.id.loading_layout);
		dateSelectBar = (DxlInfoBar) root.findViewById(R.id.select_date_btn);
		remarksInput = (EditText) root.findViewById(R.id.remarks_edit);
		cityText = (TextView) root.findViewById(R.id.city_name);
		titleText = (TextView) root.findViewById(R.id.title_text);
		packageNameText = (TextView) root.findViewById(R.id.package_name);
		displayPriceText = (TextView) root.findViewById(R.id.display_price);
		displayPriceText.setVisibility(View.VISIBLE);
		countText = (TextView) root.findViewById(R.id.count_text);
		realPriceText = (TextView) root.findViewById(R.id.real_price_text);
		discountLayout = (DiscountLayout) root.findViewById(R.id.discount_layout);
		discountLayout.setDiscountCallback(discountListener);
		imageLayout = (DxlImageLayout) root.findViewById(R.id.image_layout);
		settlementLayout = (LinearLayout) root.findViewById(R.id.settlement_layout);
		settleButton = (Button) root.findViewById(R.id.settlement_btn);
		settlementLine = root.findViewById(R.id.settlement_line);
		ScrollView scrollView = (ScrollView) root.findViewById(R.id.scroll_view);
		bindListeners();
		// Registered here and removed in onDestroy; both calls must use the same channel name.
		EventBus.getInstance("honeymoon_order_success_finish_activity").register(finishListener);
		cityName = getArguments().getString("key_city");
		productName = getArguments().getString("key_name");
		// Guest count defaults to 2 when the argument is absent.
		guestCount = getArguments().getInt("key_num", 2);
		packageModel = (WeddingPriceModel) getArguments().getSerializable("key_package_model");
		// Must run after the views are bound, since it uses discountLayout and loadingLayout.
		loadDiscount();
		return root;
	}

	private void bindListeners() {
		dateSelectBar.setOnClickListener(this);
		settleButton.setOnClickListener(this);
	}

	private void loadDiscount() {
		// With no package the total stays 0.0; otherwise a display price of "1999.5" for 2 guests
		// gives 3999.0. parseDouble throws if the display price is not numeric.
		totalPrice = 0.0d;
		if (packageModel != null) {
			double price = Double.parseDouble(packageModel.getDisplayPrice());
			totalPrice = BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(guestCount)).doubleValue();
		}
		// The total goes over as a string such as "3999.0"; the discount result comes back through
		// discountListener.
		discountLayout.loadDiscount(this, "" + totalPrice, DiscountLayout.BusinessType.HONEYMOON, "7809", "", loadingLayout);
	}

	private void fillViews() {
		// The image URL is read from the arguments on each call rather than kept in a field.
		String url = getArguments().getString("key_image");
		imageLayout.displayImage(url);
		cityText.setText(cityName);
		titleText.setText(productName);
		packageNameText.setText("套餐: " + packageModel.getName());
		displayPriceText.setText("¥" + packageModel.getDisplayPrice() + "/人");
		countText.setText("x" + guestCount);
		// The settlement area is shown only once a discount result has arrived.
		settlementLayout.setVisibility(View.VISIBLE);
		settlementLine.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.select_date_btn) {
			Context ctx = getContext();
			// The calendar starts at the current moment and serves both as the minimum date and as
			// the picker's running selection.
			final Calendar calendar = Calendar.getInstance();
			// MONTH is zero-based.
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			DatePicker datePicker = new DatePicker(ctx);
			// Days before today cannot be picked.
			datePicker.setMinDate(calendar.getTimeInMillis());
			datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// Each change in the picker is copied into the shared calendar, which the
					// confirm button reads.
					calendar.set(year, monthOfYear, dayOfMonth);
				}
			});
			new AlertDialog.Builder(ctx).setView(datePicker).setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int y = calendar.get(Calendar.YEAR);
					// Calendar months are zero-based, so one is added: month 0 becomes 1.
					int m = calendar.get(Calendar.MONTH) + 1;
					int d = calendar.get(Calendar.DAY_OF_MONTH);
					selectedDate = y + "-" + m + "-" + d;
					// Setting the bar's value also replaces the placeholder text that the settle
					// button checks.
					dateSelectBar.setValueName(y + "年" + m + "月" + d + "日");
				}
			}).setNegativeButton("取消", null).create().show();
		} else if (id == R.id.settlement_btn) {
			// A date counts as unchosen while the bar still shows its placeholder, so selectedDate
			// is set whenever this check passes.
			if ("请选择".equals(dateSelectBar.getValueName())) {
				showToast("请输入出发日期");
			} else {
				submitOrder();
			}
		}
	}

	/**
	 * The user must be logged in before anything is loaded. The payment methods depend on the
	 * amount and coupon type, and a failure shows a toast.
	 */
	private void submitOrder() {
		// Payment methods load only from the login callback; cancelling login does nothing.
		LoginHelper.requireLogin(mContext, new LoginCallback() {
			@Override
			public void onLoginComplete(boolean isAlreadyLoggedIn) {
				CommonApi api = new CommonApi(
						new ApiRequest2.RequestConfig().setForceRefresh(true).setCallback(new ProgressDialogHelper(mContext)));
				api.loadPayMethods(new BusinessHandler(mContext) {
					@Override
					public void onSuccess(Object result) {
						if (result instanceof OrderPayMethodsModel) {
							OrderPayMethodsModel model = (OrderPayMethodsModel) result;
							// Only a result of the expected model type goes on to payment; any
							// other result is ignored.
							startPayment(model);
						}
					}

					@Override
					public void onFailure(RequestError error) {
						showToast("加载支付方式失败");
					}
				}, "" + payAmount, discountInfo.getCouponType());
			}

			@Override
			public void onLoginCancel() {
			}
		});
	}

	private void startPayment(OrderPayMethodsModel payMethodsModel) {
		JSONObject product = new JSONObject();
		try {
			product.put("name", productName);
			product.put("skuname", packageModel.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Map<String, Object> map = new HashMap<>();
		// The remark holds a fixed prefix plus today's date in the Shanghai calendar, and
		// ParamSigner turns the map into the string sent with the order.
		map.put("remark", "海外婚礼-档期" + DateUtils.formatDate(DateUtils.shanghaiCalendar(), DateUtils.FORMAT_YYYY_MM_DD));
		String remark = ParamSigner.sign(map);
		CommonApi api = new CommonApi();
		// The order request is not waited on: the pay model and the activity start below run
		// straight away, whatever the response.
		api.submitOrder(new BusinessHandler(mContext) {
			@Override
			public void onSuccess(Object obj) {
				HoneymoonOrderFragment.this.dismissProgress();
				"1".equals(((OrderModel) obj).getCode());
			}

			@Override
			public void onFailure(RequestError error) {
			}
		}, 64, "9", remark);
		// The pay model carries the discounted amount as both display and order amount, the guest
		// count, the typed remarks, the departure date and city, and the discount result.
		HoneymoonPayModel payModel = new HoneymoonPayModel();
		payModel.setPayBusiness(PayStrategy.OrderType.HONEYMOON);
		payModel.setCommon_name(getArguments().getString("key_bizname"));
		payModel.setOrderFrom("ANDROID");
		payModel.setDisplay_money("" + payAmount);
		payModel.setCount("" + guestCount);
		payModel.setOrderAmount("" + payAmount);
		payModel.setOrderRemark(remarksInput.getText().toString());
		payModel.setDepart_date(selectedDate);
		payModel.setDepart_city(cityName);
		payModel.setDiscountInfo(discountInfo);
		// sku_id and num go into a JSON string extra; a put failure is printed and skipped.
		JSONObject extra = new JSONObject();
		try {
			extra.put("sku_id", packageModel.getId());
			extra.put("num", guestCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		payModel.setExtra(extra.toString());
		// PayActivity receives both the pay model and the loaded payment methods.
		Intent intent = new Intent(mContext, PayActivity.class);
		intent.putExtra("pay_model", payModel);
		intent.putExtra("pay_methods_model", payMethodsModel);
		jumpActivity(intent);
	}

	@Override
	public void onDestroy() {
		// Removes the listener added in createContentView so the bus no longer holds this
		// fragment.
		EventBus.getInstance("honeymoon_order_success_finish_activity").unregister(finishListener);
		super.onDestroy();
	}

	@Override
	public Object getPageName() {
		return "OverseasWeddingCreateOrderFragment";
	}
}
