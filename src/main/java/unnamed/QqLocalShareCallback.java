/*
 * Reacts to the outcome of the QQ local-image share run by QqLocalShareTask, using the task's
 * ShareManager and activity. Completion shows a toast on the UI thread, sends state 1 to the H5
 * page and reports success; cancel and error send state 0 and report failure.
 */
package unnamed;

class QqLocalShareCallback
implements ShareCallback {
    final QqLocalShareTask task;

    QqLocalShareCallback(QqLocalShareTask qqLocalShareTask) {
        this.task = qqLocalShareTask;
    }

    @Override
    public void onCancel() {
        this.task.shareManager.notifyH5(0);
        this.task.shareManager.reportFailure("QQ\u5206\u4eab", "\u53d6\u6d88");
    }

    @Override
    public void onComplete(Object object) {
        this.task.shareManager.showToastOnUi(this.task.activity, "\u5206\u4eab\u6210\u529f");
        this.task.shareManager.notifyH5(1);
        this.task.shareManager.reportSuccess("QQ\u5206\u4eab");
        ShareBase.ShareConfig shareConfig = this.task.shareManager.shareConfig;
        // Points are reported only when a config with notify enabled was set after getInstance,
        // because getInstance always resets it to disabled.
        if (shareConfig != null && shareConfig.isNotifyEnabled()) {
            this.task.shareManager.reportPoints(this.task.activity);
        }
    }

    @Override
    public void onError(ShareError shareError) {
        Logger5.error("error" + shareError.message);
        this.task.shareManager.showToastOnUi(this.task.activity, shareError.message);
        this.task.shareManager.notifyH5(0);
        this.task.shareManager.reportFailure("QQ\u5206\u4eab", shareError.toString());
    }
}
