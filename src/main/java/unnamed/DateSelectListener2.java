/*
 * Callback receiving a selected Date along with an associated View.
 */
package unnamed;

import android.view.View;

import java.util.Date;

public interface DateSelectListener2 {

    void onDateSelected(Date date, View v);

}
