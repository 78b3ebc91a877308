package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The hotel screen's filter panel under the filter bar (see DropDownPopup).
 */
public class DropdownPopup extends DropDownPopup {

    public DropdownPopup(Activity activity, View trigger, View content, View anchor) {
        super(activity, trigger, content, anchor);
    }
}
