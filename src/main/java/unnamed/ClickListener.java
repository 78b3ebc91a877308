/*
 * Callback contract for receiving a click on a given view.
 */
package unnamed;

import android.view.View;

public interface ClickListener {
    public void onClick(View view);
}
