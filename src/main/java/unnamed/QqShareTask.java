package unnamed;

import android.os.Bundle;

import com.torvara.android.BaseActivity;

/**
 * Runnable for a NamedThread that shares to QQ with the prepared bundle. It needs tencentApi set
 * beforehand.
 */
class QqShareTask
implements Runnable {
    final BaseActivity activity;
    final Bundle bundle;
    final ShareManager shareManager;

    QqShareTask(ShareManager shareManager, BaseActivity baseActivity, Bundle bundle) {
        this.shareManager = shareManager;
        this.activity = baseActivity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        ShareBase.tencentApi.shareToQq(this.activity, this.bundle, new QqShareCallback(this));
    }
}
