/*
 * Offers a 15-day grid and a 12-slot hour grid for an appointment and writes the pick into the
 * shared hotel cache. initView builds the day lists and restores the previous choice from the
 * cache's date-and-hour value. It then attaches a single-selection adapter to each grid and
 * preselects the restored indices. Tapping a cell updates the selected strings and that adapter's
 * checked flags; an hour earlier than the current one is refused while today is the selected day.
 * Submit stores date and hour, joined by a tab, back into the cache and closes the screen.
 */
package com.torvara.android.view.hotel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.torvara.android.BaseActivity;
import com.torvara.android.R;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 预约看场地选择确认，时间
 * 
 */
@SuppressLint("SimpleDateFormat")
public class ChoseAppointmentDateActivity extends BaseActivity implements
		View.OnClickListener {

	private HourAdapter hourAdapter = null;

	private DateAdapter dateAdapter = null;

	private Button submitButton;

	private GridView dateGridView;

	private GridView hourGridView;

	private LayoutInflater inflater;

	/**
	 * Zero-padded HH:00 values of equal width, which lets currentHour compare against them as
	 * plain strings.
	 */
	private String[] hour = new String[] { "09:00","10:00","11:00", "12:00", "13:00", "14:00",
            "15:00", "16:00", "17:00", "18:00","19:00", "20:00" };

	private String selectedDateText = "";
	
	/**
	 * Parallel to orderDateStrings: the same index is the same day, shown as month and day.
	 */
	private String[] dateStrings = new String[15];

	/**
	 * Day values in yyyy-MM-dd form, written into the cache and matched on restore.
	 */
	private String[] orderDateStrings = new String[15];

	private String selectedOrderDateString = "";

	private String selectedHour = "";

	/**
	 * Indices into the day and hour arrays; they stay 0, the first entry, when nothing matches on
	 * restore.
	 */
	private int selectDate = 0;

	private int selectHour = 0;

	private HotelDetailCacheBean cache;
	
	@SuppressLint("SimpleDateFormat")
	private void initData() {
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
		SimpleDateFormat orderSdf = new SimpleDateFormat("yyyy-MM-dd");
		// Day i is i + 1 days from now, so the list starts tomorrow.
		for (int i = 0; i < 15; i++) {
			// 当前时间的时间戳
			Date date = new Date();
			// The offset is int arithmetic: 86,400,000 ms times at most 15 is 1,296,000,000, which
			// fits in an int, while more than 24 days would overflow before widening to long;
			// format accepts the long because DateFormat.format takes any Number.
			long time = date.getTime();
			// 加上 i+1 天的时间戳
			time = time + 24 * 60 * 60 * 1000 * (i + 1);
			// 格式化输出，用于显示
			String temp = sdf.format(time);
			// 重新取当前时间戳并加上同样的天数
			time = (new Date()).getTime() + 24 * 60 * 60 * 1000 * (i + 1);
			// 格式化时间戳输出,用于定义订单预定时间
			orderDateStrings[i] = orderSdf.format(time);
			dateStrings[i] = temp;
		}
	}

	private String currentHour() {
		// Truncates to the hour, e.g. 14:37 gives "14:00", which compareTo orders correctly
		// against the fixed-width slots; the current hour itself compares equal and stays allowed.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:00");
		Date date = new Date();
		return sdf.format(date);
	}
	
	/**
	 * 恢复选择的日期和时间
	 */
	private void restoreSelectedDataHour(){
		// Expects the form written by onClick, a date then whitespace then an hour; the split
		// needs a second part for the hour lookup.
		String appointmentDate = cache.getAppointment_date();
		String[] strings = appointmentDate.split("\\s+");
		// Without a match the index keeps its default; with several matches the last one wins.
		for (int i = 0; i < orderDateStrings.length; i++) {
			String string = orderDateStrings[i];
			if(strings[0].equals(string)){
				selectDate = i;
			}
		}
		for (int i = 0; i < hour.length; i++) {
			String string = hour[i];
			if(strings[1].equals(string)){
				selectHour = i;
			}
		}
	}
	
	/**
	 * 判断当前日期时间是否今天
	 * @return
	 */
	private boolean isTodaySelected(){
		SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
		Date date = new Date();
		// Compares in the display format, so it tests against selectedDateText rather than the
		// order string.
		return sdf.format(date).equals(selectedDateText);
	}

	class HourAdapter extends BaseAdapter {

		/**
		 * After toggle at most one flag is true; getView reads the flags to paint the selected
		 * cell.
		 */
		private boolean[] checkedStatus = null;

		public HourAdapter() {
			int length = hour.length;
			checkedStatus = new boolean[length];
			for (int i = 0; i < checkedStatus.length; i++) {
				checkedStatus[i] = false;
			}
		}

		/**
		 * Tapping the checked cell again clears it, leaving nothing checked.
		 */
		public void toggle(int i) {
			checkedStatus[i] = !checkedStatus[i];
			int length = checkedStatus.length;
			for (int j = 0; j < length; j++) {
				if (j != i)
					checkedStatus[j] = false;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return hour.length;
		}

		@Override
		public String getItem(int position) {
			return hour[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Clears only entries after i, so it relies on earlier flags already being false, as they
		 * are right after construction.
		 */
		public void select(int i) {
			checkedStatus[i] = true;
			int length = checkedStatus.length;
			for (int j = i; j < length; j++) {
				if (j != i)
					checkedStatus[j] = false;
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.chose_appointment_date_item, null);
				holder = new ViewHolder();
				holder.label = (TextView) convertView
						.findViewById(R.id.item_txt);
				holder.rightLine = convertView.findViewById(R.id.item_rightline);
				holder.bottomLine = convertView.findViewById(R.id.item_bottomline);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.label.setText(hour[position]);
			// The grid has three columns: every third cell hides its right divider, and
			// dividerIndex is the 1-based row, e.g. position 10 gives index 11, row 4, the last
			// row of the 12 hours, whose bottom line is hidden.
			int index = position + 1;
			boolean currentLast = index % 3 == 0;
			if (currentLast) {
				holder.rightLine.setVisibility(View.GONE);
			} else {
				holder.rightLine.setVisibility(View.VISIBLE);
			}
			int lastIndex = index % 3;
			int dividerIndex = lastIndex == 0 ? index / 3 : index / 3 + 1;
			if (dividerIndex > 3) {
				holder.bottomLine.setVisibility(View.INVISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
			// A past hour on today is shaded before the checked test, so it never shows as
			// checked.
			if (currentHour().compareTo(hour[position]) > 0&&isTodaySelected()) {
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.hint));
            } else if (checkedStatus[position]) {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.calendar_selected_day_bg));
				holder.label.setTextColor(getResources()
						.getColor(R.color.white));
			} else {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.main_bg));
				holder.label.setTextColor(getResources().getColor(
						R.color.lighter_gray));
			}
			return convertView;
		}

	}

	class DateAdapter extends BaseAdapter {

		private boolean[] checkedStatus = null;

		public DateAdapter() {
			int length = dateStrings.length;
			checkedStatus = new boolean[length];
			for (int i = 0; i < checkedStatus.length; i++) {
				checkedStatus[i] = false;
			}
		}

		public void toggle(int i) {
			checkedStatus[i] = !checkedStatus[i];
			int length = checkedStatus.length;
			for (int j = 0; j < length; j++) {
				if (j != i)
					checkedStatus[j] = false;
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return dateStrings.length;
		}

		@Override
		public String getItem(int position) {
			return dateStrings[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.chose_appointment_date_item, null);
				holder = new ViewHolder();
				holder.label = (TextView) convertView
						.findViewById(R.id.item_txt);
				holder.rightLine = convertView.findViewById(R.id.item_rightline);
				holder.bottomLine = convertView.findViewById(R.id.item_bottomline);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.label.setText(dateStrings[position]);
			int index = position + 1;
			boolean currentLast = index % 3 == 0;
			if (currentLast) {
				holder.rightLine.setVisibility(View.GONE);
			} else {
				holder.rightLine.setVisibility(View.VISIBLE);
			}
			int lastIndex = index % 3;
			int dividerIndex = lastIndex == 0 ? index / 3 : index / 3 + 1;
			// Fifteen days fill five rows, so only row 5 hides its bottom line.
			if (dividerIndex > 4) {
				holder.bottomLine.setVisibility(View.INVISIBLE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
			if (checkedStatus[position]) {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.calendar_selected_day_bg));
				holder.label.setTextColor(getResources()
						.getColor(R.color.white));
			} else {
				convertView.setBackgroundColor(getResources().getColor(
						R.color.main_bg));
				holder.label.setTextColor(getResources().getColor(
						R.color.lighter_gray));
			}
			return convertView;
		}

	}

	/**
	 * Stored as the cell's tag so recycled cells skip the findViewById lookups.
	 */
	class ViewHolder {
		TextView label;
		View rightLine;
		View bottomLine;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.chose_appointment_date);
		cache = (HotelDetailCacheBean) ViewCacheManager.getCacheFromTag("22");
		// initData must run before restoreSelectedDataHour, which searches the filled
		// orderDateStrings.
		initData();
		
		restoreSelectedDataHour();
		selectedDateText = dateStrings[selectDate];
		selectedOrderDateString = orderDateStrings[selectDate];
		selectedHour = hour[selectHour];
		
		// Set before the adapters are attached, since their getView inflates with it.
		inflater = getLayoutInflater();

		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		dateGridView = (GridView) findViewById(R.id.chose_appoint_day_grid);
		dateAdapter = new DateAdapter();
		dateGridView.setAdapter(dateAdapter);
		// With all flags false, toggle checks just the restored day.
		dateAdapter.toggle(selectDate);
		dateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dateAdapter.toggle(position);
				selectedDateText = dateStrings[position];
				selectedOrderDateString = orderDateStrings[position];
				// Changing the date keeps the chosen hour, which the hour grid still shows.
			}
		});

		hourGridView = (GridView) findViewById(R.id.chose_appoint_hour_grid);
		hourAdapter = new HourAdapter();
		hourGridView.setAdapter(hourAdapter);
		hourAdapter.select(selectHour);
		hourGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Uses the same test as HourAdapter.getView, so the shaded cells are the ones
				// refused.
				if (currentHour().compareTo(hour[position]) > 0&&isTodaySelected()) {
                    showToast("请选择有效时间!");
                } else {
					selectedHour = hour[position];
					hourAdapter.toggle(position);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// Falls back to the first day and hour if either string is empty.
			if (selectedOrderDateString.equals("")) {
				selectedOrderDateString = orderDateStrings[0];
			}
			if (selectedHour.equals("")) {
				selectedHour = hour[0];
			}
			// The tab separates the parts so the whitespace split in restoreSelectedDataHour can
			// read them back.
			cache.setAppointment_date(selectedOrderDateString + "\t"
					+ selectedHour);
			finish();
			break;
		}
	}

	@Override
	public String initAnalyticsScreenName() {
		return "ChoseAppointmentDateActivity";
	}
}
