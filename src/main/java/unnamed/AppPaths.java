/*
 * Builds the app's storage paths, a weddingapp folder at the external storage root and an http
 * folder inside the external cache, and holds three public static flags.
 */
package unnamed;

import android.os.Environment;

import com.torvara.library.BaseLibraryApplication;

import java.io.File;

public class AppPaths {
	public static boolean defaultEnabled = true;
	public static boolean forceRefresh = false;
	public static boolean hasLoaded = false;

	public static String getAppRootDir() {
		return Environment.getExternalStorageDirectory().getPath()
				+ File.separator + "weddingapp";
	}

	public static String getHttpCacheDir() {
		return BaseLibraryApplication.getInstance().getExternalCacheDir() + File.separator
				+ "http" + File.separator;
	}
}
