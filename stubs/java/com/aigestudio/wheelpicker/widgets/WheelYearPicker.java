/* Stand-in for the aigestudio WheelPicker (com.aigestudio.wheelpicker), which no registry serves: a wheel of years
 * (Integer items), this year chosen at first. */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelYearPicker extends WheelPicker {

    private int yearStart = 1900;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Years 1900 to 2100 are loaded here at first; the library's own year picker starts with
        // 1000 to 3000.
        setYearFrame(1900, 2100);
        setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    public void setYearFrame(int start, int end) {
        int selected = getSelectedYear();
        yearStart = start;
        List<Integer> years = new ArrayList<>();
        for (int year = start; year <= end; year++) {
            years.add(year);
        }
        super.setData(years);
        setSelectedYear(selected);
    }

    public void setSelectedYear(int year) {
        setSelectedItemPosition(year - yearStart);
    }

    public int getSelectedYear() {
        List data = getData();
        return data.isEmpty() ? Calendar.getInstance().get(Calendar.YEAR) : (Integer) data.get(getSelectedItemPosition());
    }
}
