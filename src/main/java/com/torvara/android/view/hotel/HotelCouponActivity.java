/*
 * Shows a hotel's coupons as a list of cards and lets a logged-in user claim the gift package by
 * placing an order. initView reads the hotel from cache tag "22" and requests the coupons. Only
 * when that request succeeds does setupOrderButton wire the order button and bind the adapter, so
 * the adapter never reads a null list. Each card is rebuilt on every getView call, and tapping a
 * long card flips the coupon's bAll flag and refreshes the list. A successful order may also
 * request a coupon and always opens a success page; any event on the "activity_exorder" bus closes
 * this screen.
 */
package com.torvara.android.view.hotel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.HotelCouponBean;
import com.torvara.android.model.hotel.HotelCouponModel;
import com.torvara.android.model.more.OrderModel;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.order.BaseOrderActivity;
import com.torvara.android.widget.DxlLoadingLayout;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.AppEnvironment;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.LoginCallback;
import unnamed.LoginHelper;
import unnamed.NumberUtils;
import unnamed.SubmitListener;
import unnamed.ProgressDialogHelper;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.BlankPage;
import unnamed.ViewFactory2;

public class HotelCouponActivity extends BaseOrderActivity {

	private DxlLoadingLayout loadingLayout;
	private ListView listView;
	private HotelCouponModel couponModel;
	/**
	 * Filled only by a successful coupon response; CouponAdapter reads it directly, so it must be
	 * set before bindAdapter runs.
	 */
	private ArrayList<HotelCouponBean> coupons;
	/**
	 * Dereferenced without null checks in the request, analytics and order code, so cache tag "22"
	 * must hold a HotelDetailCacheBean while this screen is open.
	 */
	private HotelDetailCacheBean hotelDetail;
	private int sectionPadding;
	/**
	 * Set to 5 dp in initView, but every addTextRow call rewrites it to 3 dp, and all later reads
	 * see that value.
	 */
	private int smallPadding;
	private int contentPadding;
	private CouponAdapter adapter;
	private String logTag = HotelCouponActivity.class.getSimpleName();

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.hotel_coupon_layout);
		loadingLayout = (DxlLoadingLayout) findViewById(R.id.loadingLayout);
		listView = (ListView) findViewById(R.id.hotel_coupon_list);
		
		// requestCoupons reads the hotel id from this bean immediately afterwards, so a missing
		// cache entry throws there.
		hotelDetail = (HotelDetailCacheBean) ViewCacheManager
				.getCacheFromTag("22");
		contentPadding = DeviceUtils.dpToPixelSizeWithMetrics(getResources()
				.getDisplayMetrics(), 17);
		sectionPadding = DeviceUtils.dpToPixelSizeWithMetrics(getResources()
				.getDisplayMetrics(), 15);
		smallPadding = DeviceUtils.dpToPixelSizeWithMetrics(getResources()
				.getDisplayMetrics(), 5);
		// Paired with the unregister in onDestroy; any event posted on this bus finishes the
		// activity, whatever its data.
		EventBus.getInstance("activity_exorder").register(
				closeListener);
		
		requestCoupons();
	}
	
	/**
	 * Ignores the event data; receiving any event at all is the signal to close.
	 */
	ResultCallback3 closeListener = new ResultCallback3() {

		@Override
		public void onResult(Object data) {
			HotelCouponActivity.this.finishActivity();
		}
	};

	@Override
	protected void onDestroy() {
		// Removing the listener here stops the bus from calling finishActivity on a destroyed
		// activity.
		EventBus.getInstance("activity_exorder").unregister(
				closeListener);
		super.onDestroy();
	}

	/**
	 * Appends one white block holding a single grey text line to the card. The caller passes
	 * hasPadding as true for the last row it shows, so that row gets extra space before the card's
	 * footer or bottom divider.
	 */
	private void addTextRow(LinearLayout content, String text,
			boolean hasPadding) {
		TextView tv = new TextView(HotelCouponActivity.this);
		smallPadding = DeviceUtils.dpToPixelSizeWithMetrics(getResources()
				.getDisplayMetrics(), 3);

		tv.setLineSpacing(0.f, 1.3f);
		// Top padding is 3 dp; bottom padding is sectionPadding (15 dp) for the last shown row and
		// 3 dp otherwise. With three rows, only the third ends with 15 dp.
		tv.setPadding(contentPadding, smallPadding, 0, hasPadding ? sectionPadding
				: smallPadding);
		tv.setTextColor(Color.rgb(102, 102, 102));
		tv.setTextSize(15);
		// The wrapper adds another 3 dp below the text and paints the row's background white over
		// the card's main_bg.
		LinearLayout detailLayout = new LinearLayout(this);
		detailLayout.setPadding(0, 0, 0, smallPadding);
		detailLayout.setOrientation(LinearLayout.VERTICAL);
		tv.setText(text);
		detailLayout.addView(tv);
		detailLayout.setBackgroundColor(getResources().getColor(R.color.white));
		content.addView(detailLayout);
	}

	/**
	 * The loading layout is passed into the request config so it reflects the request state. The
	 * hotel id and the current city's short name select the coupons.
	 */
	private void requestCoupons() {
		HotelApiHelper apiHelper = new HotelApiHelper(
				new ApiRequest2.RequestConfig().addLoadingLayouts(loadingLayout)
						.build());
		apiHelper.getHotelEvents(new BusinessHandler(this) {
			
			@Override
			public void onSuccess(Object rawData) {
				// Results of any other type are dropped, and onFailure does nothing, so on failure
				// the list stays empty and the order button is never wired.
				if (rawData instanceof HotelCouponModel) {
					couponModel = (HotelCouponModel) rawData;
					coupons = couponModel.getCouponBeans();
					// Must follow the assignment above, because setupOrderButton ends by binding
					// the adapter, which reads coupons.
					setupOrderButton();
				}
			}
			
			@Override
			public void onFailure(RequestError error) {
				
			}
		}, hotelDetail.getHotelId(), AppEnvironment.getCurrentCity().getShortName());
	}

	private void bindAdapter() {
		// Zero divider height because each card appends its own bottom divider.
		listView.setDividerHeight(0);
		adapter = new CouponAdapter();
		listView.setAdapter(adapter);
	}

	/**
	 * Reads the activity's coupons list by position. getItem returns null and getItemId returns 0,
	 * so list callbacks must use positions.
	 */
	private class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			HotelCouponBean coupon = coupons.get(position);
			return buildCouponView(coupon, position, true);
		}

	}

	/**
	 * Builds one card: a white title with a gift icon, then the content rows and a bottom divider.
	 * pos is stored as a tag on the footer text, and showTitle is not read. Cards with more than
	 * needRowCount rows get a toggle footer, and the whole card becomes clickable.
	 */
	private View buildCouponView(final HotelCouponBean coupon, final int pos,
			boolean showTitle) {
		LinearLayout couponLayout = new LinearLayout(this);
		couponLayout.setBackgroundColor(getResources().getColor(R.color.main_bg));
		couponLayout.setPadding(0, 0, 0, DeviceUtils.dpToPixelSize(this, 15));
		couponLayout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		title.setPadding(contentPadding, contentPadding, 0, contentPadding);

		title.setBackgroundColor(getResources().getColor(R.color.white));
		title.setTextSize(17);
		title.setTextColor(Color.rgb(253, 97, 140));
		title.setText(coupon.getTitle());
		Drawable flag = getResources().getDrawable(R.drawable.icon_arrival_gift);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to the
		// minimum size first, or the icon would not show.
		flag.setBounds(0, 0, flag.getMinimumWidth(), flag.getMinimumHeight());
		title.setCompoundDrawablePadding(8);
		title.setCompoundDrawables(flag, null, null, null);
		couponLayout.addView(title);
		// Rows beyond this count are hidden while a long coupon is collapsed.
		int needRowCount = 2;
		ArrayList<String> contents = coupon.getContents();
		if (contents.size() > needRowCount) {
			// bAll true is the collapsed state. With 5 rows, only rows 0 and 1 are added, then a
			// "更多" (more) footer with a down arrow.
			if (coupon.isbAll()) {
				int visibleRowCount = needRowCount;

				for (int i = 0; i < visibleRowCount; i++) {
					if (contents.size() < needRowCount && i >= contents.size()) {
						break;
					}
					String text = contents.get(i);
					addTextRow(couponLayout, text, visibleRowCount - 1 == i);
					// The footer is added only after the last visible row, that is, when i is 1.
					if (visibleRowCount - 1 == i) {
						if (contents.size() > needRowCount) {
							if (i == needRowCount - 1) {
								couponLayout.addView(ViewFactory2.createInsetDivider(this));
								LinearLayout detailLayout = new LinearLayout(
										this);
								detailLayout
										.setOrientation(LinearLayout.HORIZONTAL);
								detailLayout.setGravity(Gravity.CENTER_HORIZONTAL);
								AbsListView.LayoutParams params = new AbsListView.LayoutParams(
										AbsListView.LayoutParams.MATCH_PARENT,
										AbsListView.LayoutParams.WRAP_CONTENT);
								detailLayout.setLayoutParams(params);
								detailLayout.setBackgroundResource(R.color.white);
								TextView tv = new TextView(this);
								tv.setTag(tv.getId(), pos);
								Drawable arrowDown = getResources()
										.getDrawable(R.drawable.new_jiantou_down);
								arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
								tv.setCompoundDrawablePadding(8);
								tv.setCompoundDrawables(null,null,arrowDown,null);
								tv.setGravity(Gravity.CENTER);
								
								tv.setText("更多");
								tv.setTextSize(15);
								tv.setTextColor(Color.rgb(102, 102, 102));
								tv.setHeight(DeviceUtils.dpToPixelSizeWithMetrics(getResources()
										.getDisplayMetrics(), 39));
								// The listener is on the whole card, not just the footer. Setting
								// bAll to false and notifying the adapter makes the next getView
								// build the expanded card.
								couponLayout.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										coupon.setbAll(false);
										adapter.notifyDataSetChanged();										
									}
								});
								detailLayout.addView(tv);

								couponLayout.addView(detailLayout);
							} else {
								couponLayout.addView(ViewFactory2.createInsetDivider(this));
								LinearLayout detailLayout = new LinearLayout(
										this);
								detailLayout
										.setOrientation(LinearLayout.HORIZONTAL);
								detailLayout.setGravity(Gravity.CENTER_HORIZONTAL);
								AbsListView.LayoutParams params = new AbsListView.LayoutParams(
										AbsListView.LayoutParams.MATCH_PARENT,
										AbsListView.LayoutParams.WRAP_CONTENT);
								detailLayout.setLayoutParams(params);
								detailLayout.setBackgroundResource(R.color.white);
								TextView tv = new TextView(this);
								tv.setTag(tv.getId(), pos);

								Drawable arrowDown = getResources()
										.getDrawable(R.drawable.new_jiantou_up);
								arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
								tv.setCompoundDrawablePadding(8);
								tv.setCompoundDrawables(null,null,arrowDown,null);
								tv.setGravity(Gravity.CENTER);
								tv.setTextSize(15);
								tv.setTextColor(Color.rgb(102, 102, 102));
								tv.setHeight(DeviceUtils.dpToPixelSizeWithMetrics(getResources()
										.getDisplayMetrics(), 39));
								tv.setText("收起");
								couponLayout.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {
										coupon.setbAll(true);
										adapter.notifyDataSetChanged();
									}
								});
								detailLayout.addView(tv);

								couponLayout.addView(detailLayout);
							}
						}

					}
				}
			} else {
				// Expanded state: every row is added, then a "收起" (collapse) footer with an up
				// arrow follows the last one.
				int visibleRowCount = contents.size();

				for (int i = 0; i < visibleRowCount; i++) {
					String text = contents.get(i);
					addTextRow(couponLayout, text, visibleRowCount - 1 == i);
					if (visibleRowCount - 1 == i) {
						if (contents.size() > needRowCount) {
							couponLayout.addView(ViewFactory2.createInsetDivider(this));
							LinearLayout detailLayout = new LinearLayout(this);
							detailLayout.setOrientation(LinearLayout.HORIZONTAL);
							detailLayout.setGravity(Gravity.CENTER_HORIZONTAL);
							AbsListView.LayoutParams params = new AbsListView.LayoutParams(
									AbsListView.LayoutParams.MATCH_PARENT,
									AbsListView.LayoutParams.WRAP_CONTENT);
							detailLayout.setLayoutParams(params);
							detailLayout.setBackgroundResource(R.color.white);

							TextView tv = new TextView(this);
							tv.setTag(tv.getId(), pos);

							Drawable arrowDown = getResources()
									.getDrawable(R.drawable.new_jiantou_up);
							arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
							tv.setCompoundDrawablePadding(8);
							tv.setCompoundDrawables(null,null,arrowDown,null);
							tv.setGravity(Gravity.CENTER);
							tv.setTextSize(15);
							tv.setTextColor(Color.rgb(102, 102, 102));
							tv.setHeight(DeviceUtils.dpToPixelSizeWithMetrics(getResources()
									.getDisplayMetrics(), 39));
							tv.setText("收起");
							// Setting bAll back to true makes the refreshed list show only the
							// first two rows again.
							couponLayout.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									coupon.setbAll(true);
									adapter.notifyDataSetChanged();

								}
							});
							detailLayout.addView(tv);
							couponLayout.addView(detailLayout);
						}
					}
				}
			}
		} else {
			// Cards with two rows or fewer show every row and get no footer and no click listener.
			int visibleRowCount = contents.size();

			for (int i = 0; i < visibleRowCount; i++) {
				String text = contents.get(i);
				addTextRow(couponLayout, text, visibleRowCount - 1 == i);
			}
		}
		View divider = ViewFactory2.createDivider(this);
		// The 15 dp top padding spaces this divider from the card's last row.
		divider.setPadding(0, sectionPadding, 0, 0);
		couponLayout.addView(divider);
		return couponLayout;
	}

	@Override
	public Object initAnalyticsScreenName() {
		// Analytics screen name for this page.
		return "酒店详情_会员特惠";
	}
	
	/**
	 * Wires the order button and then binds the adapter; it is only called after coupons has been
	 * set.
	 */
	private void setupOrderButton() {
		findViewById(R.id.create_order).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The order is placed only from onLoginSuccess; cancelling login does nothing.
				LoginHelper.requireLogin(HotelCouponActivity.this,
						new LoginCallback() {

							@Override
							public void onLoginSuccess(boolean isNewUser) {
								Map<String, String> params = new HashMap<String, String>();
								params.put("itemId", hotelDetail.getHotelId());
								Analytics.onEventWithParams(HotelCouponActivity.this,
										"酒店详情", "HotelDetail_Gift", "酒店详情_礼包", params);
								BlankPage fragment = new BlankPage();
								Bundle bundle = new Bundle();
								bundle.putInt("resourceId",
										R.drawable.ic_submit_success_3);
								bundle.putString("successTitle", "领好啦");
								bundle.putString(
										"successDes",
										"礼包领取事宜请留意专业婚礼顾问的来电回复："
												+ NumberUtils.getServiceTip());
								bundle.putInt("enter_place", 12);
								fragment.setArguments(bundle);
								// The order type is 11 when hotelDetail.toString() is non-empty,
								// and 5 otherwise. orderCallback recomputes the same value for the
								// coupon request.
								if (!TextUtils.isEmpty(hotelDetail.toString())) {
									submitOrder(logTag, hotelDetail
											.getHotelName(), hotelDetail
											.getHotelId(), "", "",
											11,
											orderCallback, fragment);
								} else {
									submitOrder(logTag, hotelDetail
											.getHotelName(), hotelDetail
											.getHotelId(), "", "",
											5,
											orderCallback, fragment);
								}
								
							}

							@Override
							public void onLoginCancel() {

							}
						});
			}
		});
		// Binding here ties the list's first display to a successful coupon response.
		bindAdapter();
	}
	
	/**
	 * Handles the order result. It may request the hotel's card coupon, and the finally block
	 * opens the success page in every case.
	 */
	SubmitListener orderCallback = new SubmitListener() {
		
		@Override
		public void onSuccess(Object rawData) {
			// Any exception here, including a failed cast of rawData, is only printed; the finally
			// block still navigates.
			try {
				OrderModel model = (OrderModel)rawData;
				// A coupon is requested only when the hotel has a card ("1") and the order
				// response code is also "1".
				if ("1".equals(hotelDetail.getHasCard())){
					if ("1".equals(model.getCode())) {
						final int couponType = !TextUtils.isEmpty(hotelDetail
								.toString()) ? 11 : 5;
						Analytics.sendEvent(HotelCouponActivity.this, "卡券",
								"HotelDetail_Ticket_But", "领取");
						HotelApiHelper apiHelper = new HotelApiHelper(
								new ApiRequest2.RequestConfig()
										.setCallback(new ProgressDialogHelper(HotelCouponActivity.this))
										.build());
						// userId is updated to the logged-in account before the coupon request is
						// made.
						userId = LoginHelper.getDecodedAccount();
						apiHelper.requestCoupon(new BusinessHandler(HotelCouponActivity.this) {
							
							@Override
							public void onSuccess(Object rawData) {
								try {
									// The response is expected as a JSON string; parse errors are
									// swallowed and leave the cached count unchanged.
									JSONObject obj = new JSONObject((String)rawData);
									String code = obj.optString("code");									
									if (TextUtils.equals(code, "1")) {
										UserInfoCacheBean cache = (UserInfoCacheBean) ViewCacheManager
												.getCacheFromTag("51");
										// Increments the cached count in place; a stored "3"
										// becomes 4 and is written back as "4".
										int couponCount = NumberUtils
												.toInt(cache.getCouponCount());
										couponCount++;
										cache.setCouponCount(couponCount + "");
									}
								} catch (Exception e) {
								}
								
							}
							
							@Override
							public void onFailure(RequestError error) {
								
							}
						}, "order", hotelDetail.getCardId(),couponType);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The success page is built and opened whether or not a coupon was requested. It
				// does not wait for the coupon request, which finishes in the background.
				BlankPage fragment = new BlankPage();
				Bundle bundle = new Bundle();
				bundle.putInt("resourceId",
						R.drawable.ic_submit_success_3);
				bundle.putString("successTitle", "领好啦");
				bundle.putString(
						"successDes",
						"礼包领取事宜请留意专业婚礼顾问的来电回复：\n"
								+ NumberUtils.getServiceTip());
				bundle.putInt("enter_place", 12);
				fragment.setArguments(bundle);
				// The fragment is handed over through a static field that must be set before the
				// jump, so FragmentContainerActivity can pick it up.
				FragmentContainerActivity.pendingFragment = fragment;
				jumpActivity(FragmentContainerActivity.class);
			}
			
		}
		
		@Override
		public void onFailure(RequestError rawData) {
			
		}
	};
}
