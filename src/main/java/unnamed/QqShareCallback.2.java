package unnamed;

/**
 * QQ result handler. It notifies H5 and reports the outcome, and on success it may also report
 * points.
 */
class QqShareCallback
implements ShareCallback {
    final QqShareTask task;

    QqShareCallback(QqShareTask qqShareTask) {
        this.task = qqShareTask;
    }

    @Override
    public void onCancel() {
        this.task.shareManager.reportFailure("QQ\u5206\u4eab", "\u53d6\u6d88");
        this.task.shareManager.notifyH5(0);
    }

    @Override
    public void onComplete(Object object) {
        this.task.shareManager.showToastOnUi(this.task.activity, "\u5206\u4eab\u6210\u529f");
        this.task.shareManager.notifyH5(1);
        this.task.shareManager.reportSuccess("QQ\u5206\u4eab");
        // The config is read when the callback fires, not when the share started. A getInstance
        // call in between turns notify off.
        ShareBase.ShareConfig shareConfig = this.task.shareManager.shareConfig;
        if (shareConfig != null && shareConfig.isNotifyEnabled()) {
            this.task.shareManager.reportPoints(this.task.activity);
        }
    }

    @Override
    public void onError(ShareError shareError) {
        this.task.shareManager.reportFailure("QQ\u5206\u4eab", shareError.toString());
        Logger5.error("error" + shareError.message);
        this.task.shareManager.showToastOnUi(this.task.activity, shareError.message);
        this.task.shareManager.notifyH5(0);
    }
}
