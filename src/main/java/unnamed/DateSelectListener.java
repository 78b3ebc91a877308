/*
 * Callback interface that receives a chosen Date through onDateSelected.
 */
package unnamed;

import java.util.Date;

public interface DateSelectListener {
    void onDateSelected(Date date);
}
