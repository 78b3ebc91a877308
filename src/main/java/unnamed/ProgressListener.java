package unnamed;

/**
 * 上传进度：current 为已写出的字节数，total 为总字节数，done 在写完时为 true。
 */
public interface ProgressListener {

    void onProgress(long current, long total, boolean done);
}
