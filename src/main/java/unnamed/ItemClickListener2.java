/*
 * Callback that receives the clicked View and its position in a list.
 */
package unnamed;

import android.view.View;

public interface ItemClickListener2 {
    void onItemClick(View view, int position);
}
