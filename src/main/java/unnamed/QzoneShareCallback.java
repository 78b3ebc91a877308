/*
 * Handles the outcome of a Qzone share run by QzoneShareTask. Completion toasts on the UI thread
 * and reports success, error logs and toasts the error message and reports failure, and cancel
 * only reports failure. Unlike the QQ callbacks, it sends no state to the H5 page.
 */
package unnamed;

class QzoneShareCallback
implements ShareCallback {
    final QzoneShareTask task;

    QzoneShareCallback(QzoneShareTask qzoneShareTask) {
        this.task = qzoneShareTask;
    }

    @Override
    public void onCancel() {
        this.task.shareManager.reportFailure("QQ\u7a7a\u95f4", "\u53d6\u6d88");
    }

    @Override
    public void onComplete(Object object) {
        this.task.shareManager.showToastOnUi(this.task.activity, "\u5206\u4eab\u6210\u529f");
        this.task.shareManager.reportSuccess("QQ\u7a7a\u95f4");
    }

    @Override
    public void onError(ShareError shareError) {
        Logger5.error("error" + shareError.message);
        this.task.shareManager.showToastOnUi(this.task.activity, shareError.message);
        this.task.shareManager.reportFailure("QQ\u7a7a\u95f4", shareError.toString());
    }
}
