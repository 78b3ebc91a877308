/*
 * Builds the one-key login page settings as a map of keys: navText, logoImg, appName, and
 * customView when one is given.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.torvara.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 一键登录授权页的样式：标题、应用图标与名称，可另加一个自定义视图（如“其他方式登录”）。
 */
public class ShanyanConfigFactory {

    public static Map<String, Object> create(Context context) {
        return create(context, null);
    }

    public static Map<String, Object> create(Context context, View customView) {
        Map<String, Object> config = new HashMap<String, Object>();
        config.put("navText", "一键登录");
        config.put("logoImg", R.drawable.ic_launcher);
        // The app name is the application's label, read through the package manager, so it follows
        // the app's own label.
        config.put("appName", context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        if (customView != null) {
            config.put("customView", customView);
        }
        return config;
    }
}
