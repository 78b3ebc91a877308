/*
 * Month wheel with fixed labels 1月 to 12月 at positions 0 to 11; it opens on the current month, and
 * getCurrentMonth parses the label at the wheel's live position.
 */
package com.torvara.android.widget.date;


import unnamed.NumberUtils;
import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月份滚轮
 */

public class DateWheelMonthPicker extends WheelPicker {

	private int selectedMonth;

	public DateWheelMonthPicker(Context context) {
		this(context, null);
	}

	public DateWheelMonthPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		List<String> data = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			data.add(i + "月");
		}
		// Goes to the superclass because this class's setData always throws.
		super.setData(data);
		// Calendar.MONTH is zero-based: March gives 2, stored as 3, shown at position 2.
		selectedMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		scrollToSelectedMonth();
	}

	/**
	 * Set the selected month and scroll the wheel to it.
	 *
	 * @param selectedMonth
	 */
	public void setSelectedMonth(int selectedMonth) {
		this.selectedMonth = selectedMonth;
		scrollToSelectedMonth();
	}

	private void scrollToSelectedMonth() {
		// Expects 1 to 12.
		setSelectedItemPosition(selectedMonth - 1);
	}

	@Override
	public void setData(List data) {
		throw new UnsupportedOperationException(
				"You can not invoke setData in WheelMonthPicker");
	}

	/**
	 * Get the current selected value
	 *
	 * @return integer
	 */
	public int getCurrentMonth() {
		// Parses the label at the live position, e.g. "5月", via NumberUtils.extractNumber and
		// Integer.valueOf.
		return Integer.valueOf(NumberUtils.extractNumber(String.valueOf(getData().get(getCurrentItemPosition()))));
	}

	/**
	 * Last value set, not the live wheel position.
	 */
	public int getSelectedMonth() {
		return selectedMonth;
	}
}
