package unnamed;

import com.torvara.android.controller.CacheDirProvider;

import java.io.File;

/**
 * Folders for the invitation editor's files: cut and compressed pictures go to the cache folder,
 * photos taken with the camera to a "photo" folder inside it.
 */
public class StorageUtil {

    public static String getCacheDirPath() {
        return CacheDirProvider.getCacheDir();
    }

    public static File getPhotoDir() {
        File dir = new File(CacheDirProvider.getCacheDir(), "photo");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
