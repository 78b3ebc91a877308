/*
 * Fills a WheelPicker with eleven year labels starting at the current year and reads the chosen
 * one back as an int.
 */
package com.torvara.android.widget.date;


import unnamed.NumberUtils;
import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.NumberUtils;
/**
 * 年份滚轮: this year and the next ten, this year selected.
 */
public class DateWheelYearPicker extends WheelPicker {

    private static final int YEARS = 11;

    public DateWheelYearPicker(Context context) {
        this(context, null);
    }

    public DateWheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < YEARS; i++) {
            // Each label is the year followed by 年, so the list runs from thisYear年 up to
            // (thisYear + 10)年 in order.
            data.add((thisYear + i) + "年");
        }
        super.setData(data);
        // Index 0 is the current year.
        setSelectedItemPosition(0);
    }

    /**
     * The year at the wheel's current position.
     */
    public int getCurrentYear() {
        // Parses the number NumberUtils.extractNumber returns for the selected label, so the
        // labels must keep the year's digits.
        return Integer.valueOf(NumberUtils.extractNumber(String.valueOf(getData().get(getCurrentItemPosition()))));
    }
}
