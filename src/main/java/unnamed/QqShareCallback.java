package unnamed;

/**
 * Result callback for shareToQq. Every outcome updates the page: success sends 1, error and cancel
 * send 0. Points are reported only on success, and only when the flag is set at that moment.
 */
class QqShareCallback implements ShareCallback {
    final ShareRunnable runnable;

    QqShareCallback(ShareRunnable shareRunnable) {
        this.runnable = shareRunnable;
    }

    @Override
    public void onError(ItemInfo uiError) {
        Logger5.error("error" + uiError.description);
        this.runnable.shareUtil.showToast(this.runnable.activity, uiError.description);
        this.runnable.shareUtil.notifyShareState(0);
        this.runnable.shareUtil.reportShareFailure("QQ\u5206\u4eab", uiError.toString());
    }

    @Override
    public void onComplete(Object response) {
        this.runnable.shareUtil.showToast(this.runnable.activity, "分享成功");
        this.runnable.shareUtil.notifyShareState(1);
        this.runnable.shareUtil.reportShareSuccess("QQ\u5206\u4eab");
        if (this.runnable.shareUtil.config != null && this.runnable.shareUtil.config.shouldNotifyPoints()) {
            this.runnable.shareUtil.reportPoints(this.runnable.activity);
        }
    }

    @Override
    public void onCancel() {
        this.runnable.shareUtil.reportShareFailure("QQ\u5206\u4eab", "\u53d6\u6d88");
        this.runnable.shareUtil.notifyShareState(0);
    }
}
