package unnamed;

import android.os.Bundle;

import com.torvara.android.BaseActivity;

/**
 * Runnable for a NamedThread that shares a local image to QQ. It needs tencentApi set beforehand.
 */
class QqLocalShareTask
implements Runnable {
    final BaseActivity activity;
    final Bundle bundle;
    final ShareManager shareManager;

    QqLocalShareTask(ShareManager shareManager, BaseActivity baseActivity, Bundle bundle) {
        this.shareManager = shareManager;
        this.activity = baseActivity;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        ShareBase.tencentApi.shareToQq(this.activity, this.bundle, new QqLocalShareCallback(this));
    }
}
