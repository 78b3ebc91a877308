package unnamed;

import android.os.Bundle;

import com.torvara.android.BaseActivity;

/**
 * Runnable for a NamedThread. initTencent must have set the static tencentApi before run is
 * called.
 */
class QzoneShareTask
implements Runnable {
    final BaseActivity activity;
    final Bundle bundle;
    final ShareManager shareManager;

    QzoneShareTask(ShareManager shareManager, BaseActivity baseActivity, Bundle bundle) {
        this.shareManager = shareManager;
        this.bundle = bundle;
        this.activity = baseActivity;
    }

    @Override
    public void run() {
        ShareBase.tencentApi.shareToQzone(this.activity, this.bundle, new QzoneShareCallback(this));
    }
}
