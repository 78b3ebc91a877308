package unnamed;

import java.io.File;

/**
 * Told how an update download goes.
 */
public interface UpdateListener {
    void onError(int errorCode, UpdateError error);

    void onDownloaded(int path, int size, int state, File total);
}
