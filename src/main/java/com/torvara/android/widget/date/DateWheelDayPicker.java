/*
 * Fills a WheelPicker with the day labels 1日 to 31日, starts on today's day of the month, and reads
 * the chosen day back as an int.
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
 * 日期滚轮: days 1 to 31, today selected.
 */
public class DateWheelDayPicker extends WheelPicker {

    public DateWheelDayPicker(Context context) {
        this(context, null);
    }

    public DateWheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<String> data = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            data.add(i + "日");
        }
        super.setData(data);
        // Item i holds day i + 1, so the 12th selects index 11.
        setSelectedItemPosition(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * The day at the wheel's current position.
     */
    public int getCurrentDay() {
        // Takes the label at the current position, e.g. "12日", and parses the number
        // NumberUtils.extractNumber returns for it.
        return Integer.valueOf(NumberUtils.extractNumber(String.valueOf(getData().get(getCurrentItemPosition()))));
    }
}
