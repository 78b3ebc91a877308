/*
 * Callback handing a clicked View to the listener along with an int position.
 */
package unnamed;

import android.view.View;

public interface ViewClickListener2 {

    /**
     * position为当前点击的位置
     */
    void onViewClick(View v, int position);

}
