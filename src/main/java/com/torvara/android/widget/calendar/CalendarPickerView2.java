/*
 * Shows a vertical list of month grids for a date range and lets the user pick one day. init()
 * cuts both bounds to midnight and builds one first-of-month Calendar per month. MonthAdapter
 * turns each of these into a title and a Sunday-first grid of day cells. Each cell's click goes to
 * onDayTapped, which checks the range, stores selectedDate and redraws the list. Range checks use
 * midnight bounds, while lucky-day marks and the selection are matched by a year-month-day key,
 * and selectDate and taps reject every day while minDate is still null before init().
 */
package com.torvara.android.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A scrolling list of months, from the first to the last date given to init(); each month is a
 * grid of its days, Sunday first. Lucky days are marked "吉". A tap on a day in range selects it
 * and tells the OnDateSelectedListener; a tap on a day out of range tells the
 * OnInvalidDateSelectedListener.
 */
public class CalendarPickerView2 extends ListView {

    public enum SelectionMode {
        SINGLE
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public interface OnInvalidDateSelectedListener {
        void onInvalidDateSelected(Date date);
    }

    /**
     * Goes on from init(): the selection mode and the month to show first.
     */
    public class FluentInitializer {

        public FluentInitializer inMode(SelectionMode mode) {
            selectionMode = mode;
            return this;
        }

        /**
         * A date whose month is not among the months init() listed leaves the scroll position
         * unchanged.
         */
        public FluentInitializer withDisplayedDate(Date date) {
            if (date != null) {
                scrollToMonthOf(date);
            }
            return this;
        }
    }

    /**
     * Cell text colours for normal days, days outside minDate..maxDate, and lucky days;
     * COLOR_LUCKY is also the fill of the selected day's circle.
     */
    private static final int COLOR_DAY = 0xFF333333;
    private static final int COLOR_OUT = 0xFFCCCCCC;
    private static final int COLOR_LUCKY = 0xFFFF5A5F;

    private final List<Calendar> months = new ArrayList<>();
    /**
     * Lucky days are held as key() strings, so a Calendar at any time of day matches the grid's
     * midnight dates.
     */
    private final Set<String> luckyDays = new HashSet<>();
    private final MonthAdapter adapter = new MonthAdapter();
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Midnight of the selected day, or null until a day is chosen; only one day is held at a time.
     */
    private Calendar selectedDate;
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private OnDateSelectedListener onDateSelectedListener;
    private OnInvalidDateSelectedListener onInvalidDateSelectedListener;

    public CalendarPickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setAdapter(adapter);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds a year-month-day string with the zero-based Calendar month, e.g. 5 March 2024 gives
     * "2024-2-5"; the time of day is ignored, so this is the equality test for lucky and selected
     * days.
     */
    private static String key(Calendar c) {
        return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Puts the date in a Calendar in the default time zone and clears the time, so before/after
     * compare whole days; e.g. a maxDate at 14:30 becomes 00:00 that day, and a cell of that day
     * (also 00:00) is then not after it.
     */
    private static Calendar dayOf(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * The days that can be chosen, from minDate to maxDate, and so the months listed.
     */
    public FluentInitializer init(Date minDate, Date maxDate) {
        this.minDate = dayOf(minDate);
        this.maxDate = dayOf(maxDate);
        months.clear();
        // Starts at the 1st of minDate's month and adds one month per step until it passes
        // maxDate; e.g. 15 Jan to 3 Mar lists 1 Jan, 1 Feb and 1 Mar, and 1 Apr ends the loop.
        // Each entry is a clone, so later add() calls leave it alone.
        Calendar month = (Calendar) this.minDate.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        while (!month.after(this.maxDate)) {
            months.add((Calendar) month.clone());
            month.add(Calendar.MONTH, 1);
        }
        adapter.notifyDataSetChanged();
        return new FluentInitializer();
    }

    /**
     * The lucky days to mark.
     */
    public void initLuckydays(List<Calendar> days) {
        luckyDays.clear();
        if (days != null) {
            for (Calendar day : days) {
                if (day != null) {
                    luckyDays.add(key(day));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Selects the day (when it is in range) and shows its month.
     */
    public boolean selectDate(Date date) {
        Calendar day = dayOf(date);
        // A day out of range, or any day before init(), is refused without changing the selection
        // or calling a listener.
        if (minDate == null || day.before(minDate) || day.after(maxDate)) {
            return false;
        }
        // Unlike a tap, this path does not call onDateSelectedListener.
        selectedDate = day;
        adapter.notifyDataSetChanged();
        scrollToMonthOf(date);
        return true;
    }

    public Date getSelectedDate() {
        return selectedDate == null ? null : selectedDate.getTime();
    }

    private void scrollToMonthOf(Date date) {
        Calendar day = dayOf(date);
        for (int i = 0; i < months.size(); i++) {
            Calendar month = months.get(i);
            if (month.get(Calendar.YEAR) == day.get(Calendar.YEAR) && month.get(Calendar.MONTH) == day.get(Calendar.MONTH)) {
                // ListView positions count header views first, so the month index is shifted past
                // them.
                setSelection(i + getHeaderViewsCount());
                return;
            }
        }
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.onDateSelectedListener = listener;
    }

    public void setOnInvalidDateSelectedListener(OnInvalidDateSelectedListener listener) {
        this.onInvalidDateSelectedListener = listener;
    }

    private void onDayTapped(Calendar day) {
        // A tap outside minDate..maxDate only reports the day; the current selection stays.
        if (minDate == null || day.before(minDate) || day.after(maxDate)) {
            if (onInvalidDateSelectedListener != null) {
                onInvalidDateSelectedListener.onInvalidDateSelected(day.getTime());
            }
            return;
        }
        Calendar old = selectedDate;
        selectedDate = day;
        adapter.notifyDataSetChanged();
        if (onDateSelectedListener != null) {
            // onDateUnselected fires for the previous day only when it differs, so tapping the
            // selected day again gives just onDateSelected.
            if (old != null && !key(old).equals(key(day))) {
                onDateSelectedListener.onDateUnselected(old.getTime());
            }
            onDateSelectedListener.onDateSelected(day.getTime());
        }
    }

    private class MonthAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return months.size();
        }

        @Override
        public Object getItem(int position) {
            return months.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view is built on every call and convertView is not used, so each bind reads
            // the current selection and lucky days.
            Context context = parent.getContext();
            Calendar month = months.get(position);
            LinearLayout monthView = new LinearLayout(context);
            monthView.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(context);
            title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTextColor(COLOR_DAY);
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, dp(10), 0, dp(10));
            monthView.addView(title);

            Calendar day = (Calendar) month.clone();
            // lead is the count of blank cells before the 1st: its DAY_OF_WEEK minus SUNDAY, e.g.
            // a Wednesday 1st (4) gives 3. rows rounds up to whole weeks: 3 + 31 = 34 cells gives
            // (34 + 6) / 7 = 5 rows.
            int lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            int length = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            int cells = lead + length;
            int rows = (cells + 6) / 7;
            for (int r = 0; r < rows; r++) {
                LinearLayout week = new LinearLayout(context);
                week.setOrientation(LinearLayout.HORIZONTAL);
                for (int c = 0; c < 7; c++) {
                    // With lead 3, row 0 column 0 gives -2 (left blank) and column 3 gives 1;
                    // cells outside 1..length stay empty and get no click listener.
                    int dayOfMonth = r * 7 + c - lead + 1;
                    TextView cell = new TextView(context);
                    cell.setGravity(Gravity.CENTER);
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    if (dayOfMonth >= 1 && dayOfMonth <= length) {
                        // The month Calendar is already at midnight, being cloned from
                        // dayOf(minDate), so range checks against minDate and maxDate are
                        // day-exact.
                        final Calendar date = (Calendar) month.clone();
                        date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        bindDay(cell, date);
                    }
                    // Width 0 with weight 1 gives each of the seven cells an equal share of the
                    // row.
                    week.addView(cell, new LinearLayout.LayoutParams(0, dp(45), 1f));
                }
                monthView.addView(week);
            }
            return monthView;
        }

        private void bindDay(TextView cell, final Calendar date) {
            boolean inRange = minDate != null && !date.before(minDate) && !date.after(maxDate);
            boolean lucky = luckyDays.contains(key(date));
            boolean selected = selectedDate != null && key(selectedDate).equals(key(date));
            cell.setText(lucky ? date.get(Calendar.DAY_OF_MONTH) + "\n吉" : String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            // Colour precedence is selected white, then out-of-range grey, then lucky red, then
            // normal; out-of-range cells still get a click listener, which is how
            // onInvalidDateSelected is reached.
            cell.setTextColor(selected ? Color.WHITE : !inRange ? COLOR_OUT : lucky ? COLOR_LUCKY : COLOR_DAY);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(COLOR_LUCKY);
                cell.setBackground(circle);
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayTapped(date);
                }
            });
        }
    }
}
