package unnamed;

import android.content.Context;

import java.io.File;

/**
 * What the library knows of the app it runs in: the app's key (its package name), which names
 * the app's log folder, and the app's own files directory.
 */
public final class AppEnv {

    private AppEnv() {
    }

    public static String getAppKey() {
        Context context = AppContext.getInstance().getContext();
        return context == null ? "" : context.getPackageName();
    }

    public static File getRootDir() {
        Context context = AppContext.getInstance().getContext();
        return context == null ? null : context.getFilesDir();
    }
}
