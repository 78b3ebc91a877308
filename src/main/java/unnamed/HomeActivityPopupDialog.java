package unnamed;

import android.app.Activity;

import com.torvara.android.bin.home.HomeAdvertisingInfo;

/**
 * The older home page's activity popup (see HomeAdvertisingDialog).
 */
public class HomeActivityPopupDialog extends HomeAdvertisingDialog {

    public HomeActivityPopupDialog(Activity activity, HomeAdvertisingInfo info) {
        super(activity, info);
    }
}
