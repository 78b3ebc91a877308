/*
 * Resolves and caches a storage directory for database files, and creates files inside a given
 * directory. getDatabaseDir joins getDirName with a database subfolder, and resolveStorageDir
 * roots that on external storage when mounted, otherwise under the app cache dir.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.torvara.library.BaseLibraryApplication;

import java.io.File;

class DatabaseDirHelper {

    private static final String SEPARATOR = File.separator;

    private static File sScanDatabaseDir = null;

    /**
     * Read once when the class loads; getDirName picks the folder name by whether this is
     * non-null.
     */
    private static Context appContext = BaseLibraryApplication.getInstance();

    public static File getDatabaseDir() {
        // Resolved on the first call only; later calls return the cached File even if the storage
        // state has changed since.
        if (sScanDatabaseDir == null) {
            sScanDatabaseDir = resolveStorageDir(appContext,
                    getDirName() + SEPARATOR + "database");
        }
        return sScanDatabaseDir;
    }

    private static File resolveStorageDir(Context context, String name) {
        File dir;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = new File(context.getCacheDir(), name);
        } else {
            dir = new File(Environment.getExternalStorageDirectory(), name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String getDirName() {
        if (appContext != null) {
            return "chuanglan";
        }
        return "chuanglan_shanyan";
    }

    /**
     * 在指定目录创建文件
     *
     * @param dir      目录
     * @param fileName 文件名
     * @return 文件对象
     */
    public static File getOrCreateFile(File dir, String fileName) {
        File file = new File(dir, fileName);
        try {
            // Creation failures are only printed, so callers get the File whether or not it exists
            // on disk.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

}
