/* Stand-in for the aigestudio WheelPicker (com.aigestudio.wheelpicker), which no registry serves: a wheel of the
 * days of one month (Integer items), as many as that month of that year has; today chosen at first. */
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelDayPicker extends WheelPicker {

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        setYearAndMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        setSelectedDay(today.get(Calendar.DAY_OF_MONTH));
    }

    /** Month 1 to 12. The chosen day stays, or becomes the month's last day where the month is shorter. */
    public void setYearAndMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int selected = getSelectedItemPosition();
        List<Integer> data = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            data.add(day);
        }
        super.setData(data);
        setSelectedItemPosition(Math.min(selected, days - 1));
    }

    public void setSelectedDay(int day) {
        setSelectedItemPosition(day - 1);
    }

    public int getCurrentDay() {
        return getCurrentItemPosition() + 1;
    }
}
