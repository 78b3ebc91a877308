package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvara.android.widget.DxlWheelView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A year and month chooser on two wheels, put into the given view (the body of an alert). The
 * years run from the first year set (setBaseYear / setMaxYear; this year when not set) for ten
 * years. getSelectedDate() and getSelectedTime() give the choice as yyyy-MM.
 */
public class TimePicker {

    private static final int YEARS = 10;
    private static int firstYear = -1;

    public PickerConfig2 config;
    private final DxlWheelView yearWheel;
    private final DxlWheelView monthWheel;
    private final int startYear;
    private boolean cyclic;
    private boolean linkage;
    private boolean showLabel;

    public TimePicker(View view) {
        startYear = firstYear > 0 ? firstYear : java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        LinearLayout row = new LinearLayout(view.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = new DxlWheelView(view.getContext());
        monthWheel = new DxlWheelView(view.getContext());
        yearWheel.setOffset(2);
        monthWheel.setOffset(2);
        row.addView(yearWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.addView(monthWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).addView(row, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        fill();
    }

    /**
     * The first year offered by pickers made after this call.
     */
    public static void setBaseYear(int year) {
        firstYear = year;
    }

    /**
     * The first year offered by pickers made after this call (as setBaseYear).
     */
    public static void setMaxYear(int year) {
        firstYear = year;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setLinkage(boolean linkage) {
        this.linkage = linkage;
    }

    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        fill();
    }

    private void fill() {
        List<String> years = new ArrayList<>();
        for (int i = 0; i < YEARS; i++) {
            years.add((startYear + i) + (showLabel ? "年" : ""));
        }
        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            months.add(String.format(Locale.US, "%02d", m) + (showLabel ? "月" : ""));
        }
        int year = Math.max(0, yearWheel.getSelectedIndex());
        int month = Math.max(0, monthWheel.getSelectedIndex());
        yearWheel.setItems(years);
        monthWheel.setItems(months);
        yearWheel.setSelection(year);
        monthWheel.setSelection(month);
    }

    /**
     * Turns the wheels to the year and month (0-11); the day is not shown.
     */
    public void setDate(int year, int month, int day) {
        yearWheel.setSelection(Math.max(0, Math.min(YEARS - 1, year - startYear)));
        monthWheel.setSelection(month);
    }

    public void setSelectedDate(int year, int month, int day) {
        setDate(year, month, day);
    }

    public String getSelectedDate() {
        return String.format(Locale.US, "%d-%02d", startYear + Math.max(0, yearWheel.getSelectedIndex()),
                Math.max(0, monthWheel.getSelectedIndex()) + 1);
    }

    public String getSelectedTime() {
        return getSelectedDate();
    }
}
