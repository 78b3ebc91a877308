/*
 * Reports facts about the running app for requests and tracking: its label, version name and code
 * from the package manager, fixed channel and platform strings, the OS release, the device's
 * ANDROID_ID and whether a network is connected. Every lookup that needs a context goes through
 * the application instance, so those calls need the application to exist. Failed or missing values
 * become "" or 0, not exceptions.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.torvara.library.BaseLibraryApplication;

/**
 * What the requests and tracking say about the app: its name, version, distribution channel and
 * platform, and whether a network is connected.
 */
public class AppInfo {

    /** The distribution channel of this build. */
    private static final String CHANNEL = "official";
    private static final String PLATFORM = "android";

    private static Context context() {
        return BaseLibraryApplication.getInstance();
    }

    public static String getAppName() {
        Context context = context();
        ApplicationInfo info = context.getApplicationInfo();
        // The label is a CharSequence, and String.valueOf turns it into plain text.
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    public static String getVersionName() {
        Context context = context();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A manifest with no versionName gives null, which is mapped to "" so callers can use
            // the result without checking it.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode() {
        Context context = context();
        try {
            // If the lookup of the app's own package fails, the result is 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersion() {
        return getVersionName();
    }

    /**
     * These four channel getters all return the same constant, so changing CHANNEL changes every
     * one of them.
     */
    public static String getChannel() {
        return CHANNEL;
    }

    public static String getChannelId() {
        return CHANNEL;
    }

    public static String getChannelName() {
        return CHANNEL;
    }

    public static String getTrackingCode() {
        return CHANNEL;
    }

    /**
     * These three getters all return PLATFORM.
     */
    public static String getTrackingPrefix() {
        return PLATFORM;
    }

    public static String getAppType() {
        return PLATFORM;
    }

    public static String getSource() {
        return PLATFORM;
    }

    /** "Android 14" and the like. */
    public static String getOsInfo() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A missing ID becomes "".
        return id == null ? "" : id;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network, info stays null and the result is
        // false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkReady() {
        return isNetworkAvailable();
    }
}
