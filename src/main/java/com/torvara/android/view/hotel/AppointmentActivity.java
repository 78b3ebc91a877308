/*
 * Lets a logged-in user ask for a hotel venue visit. initView fills a guide list from the cached
 * tip text, shows the masked account phone, and wires three period choices and the submit button
 * to one click listener. Picking a period stores a code in select and highlights that view. Submit
 * refuses while select is 0; otherwise buildAppointmentDate turns the code into a date and writes
 * it to the shared hotel cache, and submitAppointment posts the order. On success a result
 * fragment is handed to FragmentContainerActivity and this screen finishes; a result on either of
 * two event buses also closes it.
 */
package com.torvara.android.view.hotel;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.apihepler.HotelApiHelper;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.util.Analytics;
import com.torvara.android.view.FragmentContainerActivity;
import com.torvara.android.view.order.BaseOrderActivity;
import com.torvara.android.widget.DxlTitleView;
import com.torvara.library.controller.BusinessHandler;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.LoginHelper;
import unnamed.ViewClickListener;
import unnamed.RequestError;
import unnamed.ResultCallback3;
import unnamed.DateUtils;
import unnamed.EventBus;
import unnamed.AppInfo;
import unnamed.NumberUtils;
import unnamed.BlankPage;
import unnamed.SubmitSuccessFragment;
import unnamed.TipType;
import unnamed.TrackNameHelper;

public class AppointmentActivity extends BaseOrderActivity {

	protected TextView phoneText, nextWeekView, thisMonthView, thisWeekView, selectedView;
	protected Button submitButton;
	protected EditText callEdit;
	protected LinearLayout hotelContainer;

	/**
	 * Shared hotel detail cache read from tag "22"; submitAppointment reads the hotel and city
	 * from it, and buildAppointmentDate writes the chosen date back into it.
	 */
	private HotelDetailCacheBean cache;

	/**
	 * Period code chosen by the user: 0 none yet, 1 this week, 2 next week, 3 this month; it is
	 * the week multiplier in buildAppointmentDate.
	 */
	private int select = 0;

	/**
	 * Registered on both event buses in initView, so any result posted to either one closes this
	 * screen.
	 */
	private ResultCallback3 listener = new ResultCallback3() {
        @Override
        public void onResult(Object result) {
            finishActivity();
        }
    };

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.appointment_activity);
		// May be null; submitAppointment and the click listener guard their analytics parameters
		// with a null check.
		cache = (HotelDetailCacheBean) ViewCacheManager
				.getCacheFromTag("22");

		DxlTitleView titleView = (DxlTitleView) findViewById(R.id.titleView);

		callEdit = (EditText) findViewById(R.id.appointment_call);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(clickListener);

		hotelContainer = (LinearLayout) findViewById(R.id.appointment_hotel);

		String mailInfo = ((CommUseCacheBean) ViewCacheManager.getCacheFromTag("61")).getCopywriterTips(TipType.Reserve_page_guide)
				.getContent();

		// Each line of the tip becomes one row; a null or empty tip falls back to a single default
		// line.
		String[] labels = null;
		if (!TextUtils.isEmpty(mailInfo)) {
			if (mailInfo.contains("\n")) {
				labels = mailInfo.split("\n");
			} else {
				labels = new String[1];
				labels[0] = mailInfo;
			}
		} else {
			labels = new String[1];
			labels[0] = "我们会安排酒店经理接待您";
		}

		if (labels.length > 0) {
			for (int i = 0; i < labels.length; i++) {
				LinearLayout rowLayout = new LinearLayout(this);
				rowLayout.setOrientation(LinearLayout.HORIZONTAL);

				ImageView circle = new ImageView(this);
				circle.setImageResource(R.drawable.shape_circle);
				// Pads the dot 21dp from the top and 5dp on its right, converted to pixels with
				// this screen's display metrics.
				circle.setPadding(0, DeviceUtils.dpToPixelSizeWithMetrics(
                        getResources().getDisplayMetrics(), 21), DeviceUtils
                        .dpToPixelSizeWithMetrics(getResources().getDisplayMetrics(),
                                5), 0);

                rowLayout.addView(circle);

				TextView label = new TextView(this);
				label.setTextSize(14);
				label.setTextColor(Color.rgb(0x66, 0x66, 0x66));
				label.setText(labels[i]);
				label.setPadding(
						0,
						DeviceUtils.dpToPixelSizeWithMetrics(
                                getResources().getDisplayMetrics(),
								15), 0,
						DeviceUtils.dpToPixelSizeWithMetrics(
                                getResources().getDisplayMetrics(),
								5));

                rowLayout.addView(label);

				hotelContainer.addView(rowLayout);
			}
		} else {
			String[] testLabels = { "aaa", "bbb", "ccc" };
			for (int i = 0; i < 3; i++) {
				TextView label = new TextView(this);
				label.setText(testLabels[i]);

				Drawable leftDrawable = getResources().getDrawable(
						R.drawable.icon_address_2);
				leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
						leftDrawable.getMinimumHeight());
				label.setCompoundDrawables(leftDrawable, null, null, null);
				hotelContainer.addView(label);
			}
		}

		phoneText = (TextView) findViewById(R.id.appointment_num);

		// userId is kept and later sent with the order as the account.
		userId = LoginHelper.getDecodedAccount();
		String num;
		// Masks the middle of the account, e.g. 13812345678 becomes 138****5678; an account
		// shorter than 11 characters shows nothing after the label.
		if(!TextUtils.isEmpty(userId) && userId.length() >= 11) {
            num = userId.subSequence(0, 3) + "****" + userId.subSequence(7, 11);
        } else {
            num = "" ;
        }
		phoneText.setText("您的联系手机是：" + num);

		thisMonthView = (TextView) findViewById(R.id.this_month);
		thisWeekView = (TextView) findViewById(R.id.this_week);
		nextWeekView = (TextView) findViewById(R.id.next_week);

		thisMonthView.setOnClickListener(clickListener);
		thisWeekView.setOnClickListener(clickListener);
		nextWeekView.setOnClickListener(clickListener);

        // Paired with the two unregister calls in onDestroy.
        EventBus.getInstance("activity_exorder").register(listener);
        EventBus.getInstance("activity").register(listener);
	}

	/**
	 * 提交预约数据
	 */
	private void submitAppointment() {
		// itemId is added only when the cache exists; the analytics event is sent before the
		// request starts.
		Map<String, String> maps = new HashMap<String, String>();
		if (cache != null) {
			maps.put("itemId", cache.getHotelId());
		}
		Analytics.onEventWithParams(AppointmentActivity.this,
				"酒店详情", "HotelDetail_Reserve_Ok_Order",
				"酒店详情_预约场地_确定（已登录", maps);
		// The progress dialog is dismissed in both handler callbacks.
		showProgress("正在提交，请稍等...", false, null);
		String cityName = cache.getCity().getShortName();
		String name = callEdit.getText().toString();
		// Also stores the date into the cache as a side effect.
		String date = buildAppointmentDate();

        // The final note embeds the raw select code (1, 2 or 3), not a period label.
        new HotelApiHelper().submitHotelOrder(new BusinessHandler(this) {
            @Override
            public void onFailure(RequestError error) {
                dismissProgress();
                showToast("预约失败，请重试！");
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgress();

                // The result page is passed through the static pendingFragment field, which is set
                // before jumpActivity launches the container.
                SubmitSuccessFragment frag = new BlankPage();
                Bundle bundle = new Bundle();
                bundle.putInt("resourceId", R.drawable.ic_submit_success_1);
                bundle.putString("successTitle", "我们正在为您预约");
                bundle.putString("successDes", "请您留意专业婚礼顾问的来电回复：\n" + NumberUtils.getConsultPhone());
                bundle.putInt("enter_place", 3);
                frag.setArguments(bundle);
                FragmentContainerActivity.pendingFragment = frag;
                jumpActivity(FragmentContainerActivity.class);

                // Finishing removes this form from the back stack, so going back skips it.
                finish();
            }
        }, userId, cityName, "", cache.getHotelName(), cache.getHotelId(), "", "", "",
                date, "", TrackNameHelper.buildTrackName(cityName, 3), AppInfo.getVersionName(), AppInfo.getChannelId(),
                name + "先生/女士，希望在" + select + ",看" + cache.getHotelName());

	}

	@SuppressLint("SimpleDateFormat")
	private String buildAppointmentDate() {
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so adding select*7 - day + 1 always lands
		// on a Sunday: on a Wednesday (4) with select 2 that is 14 - 4 + 1 = 11 days ahead; on a
		// Sunday with select 1 it is 7 days ahead.
		Calendar today = Calendar.getInstance();
		System.out.println(today.get(Calendar.DAY_OF_WEEK));
		today.add(Calendar.DATE,
				select * 7 - today.get(Calendar.DAY_OF_WEEK) + 1);
		String date = DateUtils.formatDate(today, DateUtils.FORMAT_YY_MM_DD);
		// Overwrites the appointment date in the shared cache with this date-only value.
		cache.setAppointment_date(date);
		return date;
	}

	@Override
	protected void onDestroy() {
       EventBus.getInstance("activity_exorder").unregister(listener);
       EventBus.getInstance("activity").unregister(listener);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Initialised with the instance, before initView runs, so the views wired there get a non-null
	 * listener.
	 */
	private ViewClickListener clickListener = new ViewClickListener() {

		@Override
		public void onViewClick(View view) {
			Map<String, String> maps = new HashMap<String, String>();
			if (cache != null) {
				maps.put("itemId", cache.getHotelId());
			}
			switch (view.getId()) {
			case R.id.this_month:
				// Codes do not follow screen order: this month is 3, so buildAppointmentDate
				// reaches three weeks ahead.
				select = 3;
				Analytics.onEventWithParams(AppointmentActivity.this,
						"免费预约看场地", "Reserve_ThisMonth_But",
						"一个月内", maps);
				highlightSelected(thisMonthView);

				break;
			case R.id.this_week:
				select = 1;
				Analytics.onEventWithParams(AppointmentActivity.this,
						"免费预约看场地", "Reserve_ThisWeek_But",
						"本周", maps);
				highlightSelected(thisWeekView);
				break;

			case R.id.next_week:
				select = 2;
				Analytics.onEventWithParams(AppointmentActivity.this,
						"免费预约看场地", "Reserve_NextWeek_But",
						"下周", maps);
				highlightSelected(nextWeekView);
				break;

			case R.id.submit:
				Analytics.sendEvent(AppointmentActivity.this,
						"免费预约看场地", "HotelReservation_ImSubmit",
						"立即提交");
				// Submitting without a period only shows a toast; the submit analytics event is
				// still sent first.
				if (select == 0) {
					showToast("请选择日期");
				} else {
					submitAppointment();
				}
				break;
			}
		}
	};

	/**
	 * Colors the new choice pink and resets the previous one to the grey used for unselected text;
	 * tapping the same view twice leaves it pink.
	 */
	protected void highlightSelected(TextView view) {
		view.setTextColor(Color.rgb(0xfd, 0x61, 0x8c));
		if (selectedView != null && selectedView != view) {
			selectedView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		}
		selectedView = view;
	}

	@Override
	public Object initAnalyticsScreenName() {
		return "预约场地";
	}

}
