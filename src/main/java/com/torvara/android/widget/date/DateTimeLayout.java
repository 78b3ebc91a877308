/*
 * Stacks year, month and day wheel pickers, inflated from one layout into this LinearLayout, and
 * joins their current values into a dash-separated date string. Each constructor runs the same
 * inflation.
 */
package com.torvara.android.widget.date;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torvara.android.R;

public class DateTimeLayout extends LinearLayout {

	private DateWheelYearPicker main_wheel_year;
	private DateWheelMonthPicker main_wheel_month;
	private DateWheelDayPicker main_wheel_day;

	public DateTimeLayout(Context context) {
		super(context);

		initView(context);
	}

	public DateTimeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	public DateTimeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		initView(context);
	}

	private void initView(Context context) {
		// Inflated without a parent, so the layout's own root params are dropped; addView below
		// supplies MATCH_PARENT params so the content fills this layout.
		View view = View.inflate(context, R.layout.view_date_time_layout, null);
		main_wheel_year = (DateWheelYearPicker)view.findViewById(R.id.main_wheel_year);
		main_wheel_month = (DateWheelMonthPicker)view.findViewById(R.id.main_wheel_month);
		main_wheel_day = (DateWheelDayPicker)view.findViewById(R.id.main_wheel_day);
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Plain concatenation without padding, so month 3 appears as "3", not "03".
	 */
	public String getSelectYMD() {
		return main_wheel_year.getCurrentYear() + "-" + main_wheel_month.getCurrentMonth() + "-"
				+ main_wheel_day.getCurrentDay();

	}
}
