package unnamed;

import android.content.Context;
import android.view.View;

import java.util.Date;

/**
 * The wedding-date picker of the profile: the date-only picker in the app's own layout, whose
 * cancel and finish buttons go to the click listener (see DatePickerFactory).
 */
public class TimePickerHelper {

    public static TimePickerBuilder2 buildTimePicker(Context context, final OnTimeSelectListener listener,
                                                     View.OnClickListener clickListener) {
        return DatePickerFactory.buildTimePicker(context, new DateSelectListener2() {
            @Override
            public void onDateSelected(Date date, View v) {
                if (listener != null) {
                    listener.onTimeSelect(date, v);
                }
            }
        }, clickListener);
    }
}
