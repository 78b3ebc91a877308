/*
 * Deletes a path depth first: children go before their folder, since File.delete fails on a folder
 * that still holds entries.
 */
package unnamed;

import java.io.File;

/**
 * Deletes a folder with everything in it.
 */
public class FileUtils {

    public static boolean deleteDir(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // An absent path counts as deleted.
        return !file.exists() || file.delete();
    }
}
