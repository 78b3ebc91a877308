/*
 * Shows a date picker without its calendar view and a "确定" button below it. Tapping the button
 * closes the dialog and passes the picked day to the listener as text.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * Picks a day. "确定" tells the listener the date as yyyy-MM-dd.
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSelectedListener {
        void onDateSelected(String value);
    }

    public DatePickerDialog(Context context, final OnDateSelectedListener listener) {
        super(context);
        // Requested before setContentView, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        final DatePicker datePicker = new DatePicker(context);
        // Leaves only the picker's fields, without the calendar view beside them.
        datePicker.setCalendarViewShown(false);
        root.addView(datePicker);
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextSize(16);
        ok.setTextColor(0xFFFF5A5F);
        ok.setGravity(Gravity.CENTER);
        // 14dp in pixels, truncated, e.g. 42 at density 3.0.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        ok.setPadding(pad, pad, pad, pad);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // DatePicker months run 0-11, hence the +1, e.g. month index 4 and day 7 give
                    // "-05-07". Locale.US keeps the digits ASCII whatever the device language.
                    listener.onDateSelected(String.format(Locale.US, "%04d-%02d-%02d",
                            datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                }
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
