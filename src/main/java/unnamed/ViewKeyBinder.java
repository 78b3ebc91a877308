package unnamed;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Names a view for the analytics SDK's automatic click tracking, so its clicks are reported under
 * that key.
 */
public enum ViewKeyBinder {
    INSTANCE;

    public void bind(Context context, String key, View view) {
        SensorsDataAPI.sharedInstance(context).setViewID(view, key);
    }
}
