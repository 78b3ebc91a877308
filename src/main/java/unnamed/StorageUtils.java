package unnamed;

import android.os.Environment;
import android.os.StatFs;

/**
 * Space on the external storage.
 */
public class StorageUtils {

    /** The external storage's space, or null when it is not mounted. */
    public static StorageInfo getStorageInfo() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return new StorageInfo(stat.getAvailableBytes());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
