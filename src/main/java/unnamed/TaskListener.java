package unnamed;

/**
 * HttpTask 回调
 */
public interface TaskListener {

    /**
     * 等待中
     */
    public void onWaiting(HttpTask task);

    /**
     * 上传中
     */
    public void onUploading(HttpTask task);

    /**
     * 上传成功
     */
    public void onSuccess(HttpTask task);

    /**
     * 上传错误
     */
    public void onFailed(HttpTask task);
}
