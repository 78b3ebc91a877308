/*
 * Carries an activity, a prepared QQ share bundle and the owning ShareUtil, so the QQ share call
 * can run on another thread, with results going to a QqShareCallback built around this runnable.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

class ShareRunnable implements Runnable {
    final Activity activity;
    final Bundle bundle;
    final ShareUtil shareUtil;

    ShareRunnable(ShareUtil shareUtil, Activity activity, Bundle bundle) {
        this.shareUtil = shareUtil;
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        ShareBase.qqApi.shareToQQ(this.activity, this.bundle, new QqShareCallback(this));
    }
}
