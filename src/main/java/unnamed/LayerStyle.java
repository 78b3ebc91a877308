package unnamed;

/**
 * Hears how one photo's upload goes: started, progress in whole percent, done, failed. A paused upload (no network,
 * or another upload running) is not reported unless the listener asks for it.
 */
public interface LayerStyle {

    void onUploadStart(LayerContent content);

    void onUploadProgress(LayerContent content, float progress);

    void onUploadSuccess(LayerContent content);

    void onUploadFailed(LayerContent content);

    default void onPause(LayerContent content) {
    }
}
