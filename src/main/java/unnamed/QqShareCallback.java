package unnamed;

/**
 * Result callback for a QQ share, for both share paths: the one started by shareToQq on a
 * ShareRunnable, and the one run as a QqShareTask. Every outcome updates the page: success sends 1,
 * error and cancel send 0. Points are reported only on success, and only when the flag is set at
 * that moment.
 */
class QqShareCallback implements ShareCallback {
    final ShareRunnable runnable;
    final QqShareTask task;

    QqShareCallback(ShareRunnable shareRunnable) {
        this.runnable = shareRunnable;
        this.task = null;
    }

    QqShareCallback(QqShareTask qqShareTask) {
        this.task = qqShareTask;
        this.runnable = null;
    }

    @Override
    public void onError(ItemInfo uiError) {
        if (runnable == null) {
            return;
        }
        Logger5.error("error" + uiError.description);
        this.runnable.shareUtil.showToast(this.runnable.activity, uiError.description);
        this.runnable.shareUtil.notifyShareState(0);
        this.runnable.shareUtil.reportShareFailure("QQ\u5206\u4eab", uiError.toString());
    }

    @Override
    public void onError(ShareError shareError) {
        if (task == null) {
            return;
        }
        this.task.shareManager.reportFailure("QQ\u5206\u4eab", shareError.toString());
        Logger5.error("error" + shareError.message);
        this.task.shareManager.showToastOnUi(this.task.activity, shareError.message);
        this.task.shareManager.notifyH5(0);
    }

    @Override
    public void onComplete(Object response) {
        if (task != null) {
            this.task.shareManager.showToastOnUi(this.task.activity, "\u5206\u4eab\u6210\u529f");
            this.task.shareManager.notifyH5(1);
            this.task.shareManager.reportSuccess("QQ\u5206\u4eab");
            // The config is read when the callback fires, not when the share started. A getInstance
            // call in between turns notify off.
            ShareBase.ShareConfig shareConfig = this.task.shareManager.shareConfig;
            if (shareConfig != null && shareConfig.isNotifyEnabled()) {
                this.task.shareManager.reportPoints(this.task.activity);
            }
            return;
        }
        this.runnable.shareUtil.showToast(this.runnable.activity, "分享成功");
        this.runnable.shareUtil.notifyShareState(1);
        this.runnable.shareUtil.reportShareSuccess("QQ\u5206\u4eab");
        if (this.runnable.shareUtil.config != null && this.runnable.shareUtil.config.shouldNotifyPoints()) {
            this.runnable.shareUtil.reportPoints(this.runnable.activity);
        }
    }

    @Override
    public void onCancel() {
        if (task != null) {
            this.task.shareManager.reportFailure("QQ\u5206\u4eab", "\u53d6\u6d88");
            this.task.shareManager.notifyH5(0);
            return;
        }
        this.runnable.shareUtil.reportShareFailure("QQ\u5206\u4eab", "\u53d6\u6d88");
        this.runnable.shareUtil.notifyShareState(0);
    }
}
