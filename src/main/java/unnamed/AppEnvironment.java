/*
 * Holds app-wide static state, storage paths under external storage, the selected city and the UTM
 * content value. Each path getter creates its directory if it is missing. The city is cached in
 * memory and loaded lazily from the local settings database. Changing it saves the city id and
 * then, in the background, rewrites the city entries of the stored login cookie.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.torvara.android.model.more.City;
import com.torvara.android.widget.webview.BaseWebView;

import java.io.File;

/**
 * 保存所有全局参数、环境变量。
 * 
 */
public class AppEnvironment extends AppPaths {

	public static boolean firstRun;
	public static boolean enabled = true;
	public static String referrer = "";
	public static long launchTime = 0;
	public static long resumeTime = 0;
	/**
	 * Starts as a fresh City, and getCurrentCity reloads it from the database while its short name
	 * is empty.
	 */
	private static City currentCity = new City();

	static {
		// resetPgFlag clears forceRefresh before the check, so when the class loads the else
		// branch runs and clears firstRun and defaultEnabled.
		resetPgFlag();
		if (forceRefresh) {
			enabled = true;
		} else {
			firstRun = false;
			enabled = true;
			defaultEnabled = false;
		}
	}

	public static String getAppRootDir() {
		String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "appfiles";
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return path;
	}

	public static City getCurrentCity() {
		if (TextUtils.isEmpty(currentCity.getShortName())) {
			String cityId = LocalDbHelper.getInstance().getSetting("selected_city_id");
			currentCity = LocalDbHelper.getInstance().getCityById(cityId);
		}
		return currentCity;
	}

	public static String getImageDir() {
		// Unlike getAppRootDir, this path ends with a separator, so a file name can be appended
		// directly.
		String path = getAppRootDir() + File.separator + "image" + File.separator;
		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		return path;
	}

	public static String getUtmContent() {
		String content = LocalDbHelper.getInstance().getSetting("utm_content");
		// Falls back to the app channel when no utm_content setting is stored.
		if (TextUtils.isEmpty(content)) {
			content = AppInfo.getChannel();
		}
		return content;
	}

	public static void resetPgFlag() {
		forceRefresh = false;
	}

	/**
	 * A null city is ignored. Otherwise the id is saved before the in-memory city is replaced, and
	 * the cookie rewrite runs later on the thread pool.
	 */
	public static void setCurrentCity(final City currentCity_) {
		if (currentCity_ != null) {
			LocalDbHelper.getInstance().saveSetting("selected_city_id", currentCity_.getId());
			currentCity = currentCity_;
			OverflowThreadPool.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					String cookies = PreferenceStore.getInstance().getString("login_cookie", "");
					String loginCookies[] = cookies.split(";");
					if (TextUtils.isEmpty(cookies) || loginCookies == null || loginCookies.length == 0) {
						return;
					}
					StringBuffer newCookies = new StringBuffer();
					for (String s : loginCookies) {
						// Drops old city entries so they are not duplicated, e.g. "a=1;city=x"
						// becomes "a=1;city=y;city_id=7" for city y with id 7.
						if (!s.startsWith("city=") && !s.startsWith("city_id=")) {
							newCookies.append(s);
							newCookies.append(";");
						}
					}

					newCookies.append("city=" + currentCity_.getShortName());
					newCookies.append(";");
					newCookies.append("city_id=" + currentCity_.getId());

					PreferenceStore.getInstance().putString("login_cookie", newCookies.toString());
					Log.e("devtag", "setCurrentCity里面保存在sp中的cookie已更新");
					/* 同步cookie */
					BaseWebView.syncLoginCookie();
				}
			});

		}

	}
}
