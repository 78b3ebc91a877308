package unnamed;

import android.view.View;

import java.util.Date;

/**
 * Told the date and time chosen in a time picker.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
