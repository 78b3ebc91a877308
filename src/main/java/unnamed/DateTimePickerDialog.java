/*
 * Shows a date picker and a 24-hour time picker in one dialog, with a "确定" button that closes it
 * and reports the picked values. setDateTime may be called after construction to preset the
 * fields; each empty or unparseable field falls back to the current date and time. The listener is
 * set separately and may be missing, and then the button only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a date and a time of day. "确定" tells the listener year, month (1-12), day, hour and
 * minute.
 */
public class DateTimePickerDialog extends Dialog {

    public interface OnDateTimeSetListener {
        void onDateTimeSet(int year, int month, int day, int hour, int minute);
    }

    /**
     * Kept as fields so that the button listener and setDateTime both reach the same pickers.
     */
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private OnDateTimeSetListener onDateTimeSetListener;

    public DateTimePickerDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        // spinners, as the themes' calendar and clock pickers do not fit one window together
        Context spinners = new android.view.ContextThemeWrapper(context, android.R.style.Theme_Holo_Light_Dialog);
        datePicker = new DatePicker(spinners);
        datePicker.setCalendarViewShown(false);
        timePicker = new TimePicker(spinners);
        // Hours run 0-23, the same range that setDateTime takes and the listener receives.
        timePicker.setIs24HourView(true);
        root.addView(datePicker);
        root.addView(timePicker);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextSize(16);
        ok.setTextColor(0xFFFF5A5F);
        ok.setGravity(android.view.Gravity.CENTER);
        // 14dp in pixels, truncated, e.g. 28 at density 2.0.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onDateTimeSetListener != null) {
                    // The month is moved from the picker's 0-11 to 1-12 for the listener; hour and
                    // minute come back as Integer objects and are unboxed.
                    onDateTimeSetListener.onDateTimeSet(datePicker.getYear(), datePicker.getMonth() + 1,
                            datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        this.onDateTimeSetListener = listener;
    }

    /**
     * The date and time to start from (month 1-12); an empty field keeps today's value.
     */
    public void setDateTime(String year, String month, String day, String hour, String minute) {
        // now supplies a separate fallback for each field, so one empty field does not reset the
        // others.
        Calendar now = Calendar.getInstance();
        // Month text is 1-12 and updateDate wants 0-11, so 1 is taken off after parsing, e.g. "3"
        // becomes 2. The current month fallback is first shifted by +1 so that the -1 lands back
        // on it.
        datePicker.updateDate(number(year, now.get(Calendar.YEAR)), number(month, now.get(Calendar.MONTH) + 1) - 1,
                number(day, now.get(Calendar.DAY_OF_MONTH)));
        timePicker.setCurrentHour(number(hour, now.get(Calendar.HOUR_OF_DAY)));
        timePicker.setCurrentMinute(number(minute, now.get(Calendar.MINUTE)));
    }

    /**
     * Trims before parsing, so " 9 " gives 9; null, empty or non-numeric text such as "9a" gives
     * the fallback. Out-of-range numbers are passed on unchanged.
     */
    private static int number(String value, int fallback) {
        if (TextUtils.isEmpty(value)) {
            return fallback;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
