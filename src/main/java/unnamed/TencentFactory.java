package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK's share entry: the QQ client cannot be reached here, so every share or
 * authorisation ends in an error that says so, reported in both forms that the callbacks read.
 */
public class TencentFactory {
    private final String appId;

    private TencentFactory(String appId) {
        this.appId = appId;
    }

    public static TencentFactory create(String appId, Context context) {
        return new TencentFactory(appId);
    }

    public void shareToQq(Activity activity, Bundle params, ShareCallback callback) {
        unavailable(callback);
    }

    public void shareToQQ(Activity activity, Bundle params, ShareCallback callback) {
        unavailable(callback);
    }

    public void shareToQzone(Activity activity, Bundle params, ShareCallback callback) {
        unavailable(callback);
    }

    public void authorize(Activity activity, String scope, ShareCallback callback) {
        unavailable(callback);
    }

    /** The form that also names the app's ids for the log-in page. */
    public void authorize(Activity activity, String scope, ShareCallback callback, String... appIds) {
        unavailable(callback);
    }

    private void unavailable(ShareCallback callback) {
        String message = "QQ未安装";
        callback.onError(new ShareError(-1, message, "QQ client unavailable for app " + appId));
        callback.onError(new ItemInfo(-1, message, message));
    }
}
