/*
 * Reuses the lucky-days date picker as a schedule query for one hotel: the button submits the
 * picked date as an order request. A copywriter tip from cache tag "61" decides the path. If the
 * tip is "1", the user must first confirm a dialog; otherwise the order is sent at once, and
 * wedding info is also sent when the profile is complete. The button label is set in initView and
 * replaced shortly after each resume.
 */
package com.torvara.android.view.hotel;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.torvara.android.R;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.more.LuckyDaysActivity;
import com.torvara.library.controller.BusinessHandler;

import java.util.HashMap;
import java.util.Map;

import unnamed.DateUtils;
import unnamed.DialogHelper;
import unnamed.InfoType;
import unnamed.LoginHelper;
import unnamed.NumberUtils;
import unnamed.RequestError;
import unnamed.SmsService;
import unnamed.SubmitSuccessFragment;
import unnamed.BlankPage;
import unnamed.TipType;

public class HotelDateActivity extends LuckyDaysActivity {

	private String hotelId;

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		if (getIntent() != null) {
			// hotelId may be null if the extra is absent; it is passed to the orders as is.
			hotelId = getIntent().getStringExtra("hotel_id");
			final boolean isFromHotelDetailActivity = getIntent()
					.getBooleanExtra("isFromHotelDetail", false);
		}

		scanHotelButton.setText("查 询");
		scanHotelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Map<String, String> params = new HashMap<String, String>();
				if (!TextUtils.isEmpty(hotelId)) {
					// itemId is logged only when a hotel id was passed in.
					params.put("itemId", hotelId);
				}
				Analytics.onEventWithParams(HotelDateActivity.this, "酒店详情",
						"HotelDetail_Schedule_Ok_Order", "酒店详情_档期查询_确定", params);
				SubmitSuccessFragment fragment = new BlankPage();
				Bundle bundle = new Bundle();
				bundle.putInt("resourceId", R.drawable.ic_submit_success_1);
				bundle.putString("successTitle", "我们正在为您查询该商家档期");
				bundle.putString(
						"successDes",
						"请您留意专业婚礼顾问的来电回复：\n"
								+ NumberUtils.getServiceTip());

				bundle.putInt("enter_place", 9);
				fragment.setArguments(bundle);
				// The picked day in currentCalendar becomes a YYYY_MM_DD string that is sent with
				// the order.
				final String date = DateUtils.formatDate(currentCalendar,
						DateUtils.FORMAT_YYYY_MM_DD);
				final HotelDetailCacheBean hotelDetail = (HotelDetailCacheBean) ViewCacheManager
						.getCacheFromTag("22");

				String tips = "";
				// If this cache is missing, tips stays empty and the direct path below is taken.
				final CommUseCacheBean cache = (CommUseCacheBean) ViewCacheManager
						.getCacheFromTag("61");
				if (cache != null) {
					tips = cache.getCopywriterTips(
							TipType.jiehunjiri_xiadan_agree).getContent();
				}
				// Only the exact tip "1" shows the confirm dialog. Its order is sent only after
				// the user confirms, and it includes the hotel's region.
				if (!TextUtils.isEmpty(tips) && "1".equals(tips)) {
					DialogHelper
							.getInstance()
							.showNewAlertDialog(
									HotelDateActivity.this,
									"提示",
									"由于酒店档期随时变动\n所以我们会安排婚礼顾问为您跟进档期\n请留意我们给您的去电 400-000-0000",
									"好", "取消", new OnClickListener() {

										@Override
										public void onClick(View v) {
											submitOrderWithProgress(HotelDetailActivity.class
																			.getSimpleName()
																			+ "_dangqi",
																	hotelDetail.getHotelName(),
																	hotelId,
																	hotelDetail
																			.getRegion(),
																	"",
																	"", date,
																	"",
																	"App查询档期",
																	9,
																	null,
																	fragment);
										}
									}, null, true);
				} else {
					// The wedding date is sent only when the user's info is complete. Its result
					// is ignored, and the order below is sent either way.
					if (LoginHelper.isUserInfoComplete()) {
						final String date_sms = DateUtils.formatDate(
								currentCalendar, DateUtils.FORMAT_YYYY_MM_DD);
						Map<String, String> infoParams = new HashMap<String, String>();
						infoParams.put("date", date_sms);
						SmsService smsService = new SmsService();
						smsService.submitInfo(new BusinessHandler(
								HotelDateActivity.this) {

							@Override
							public void onSuccess(Object rawData) {

							}

							@Override
							public void onFailure(RequestError error) {

							}
						}, infoParams, InfoType.WEDDING_INFO);
					}

					// The direct path sends the same order but passes an empty region.
					submitOrderWithProgress(HotelDetailActivity.class
											.getSimpleName()
											+ "_dangqi",
									hotelDetail.getHotelName(), hotelId,
									"", "",
									"", date, "",
									"App查询档期",
									9, null,
									fragment);
				}

			}
		});

	}

	@Override
	public String initAnalyticsScreenName() {
		return "查询档期";
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This Handler is created on the main thread during onResume, so the label change also
		// runs on the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				setScheduleButtonText();
			}

		}, 90);
	}

	/**
	 * Replaces the "查 询" label set in initView with "查询档期" about 90 ms after each resume.
	 */
	private void setScheduleButtonText() {
		scanHotelButton.setText("查询档期");
	}
}
