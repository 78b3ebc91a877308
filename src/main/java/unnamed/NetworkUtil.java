/*
 * Static helpers that answer network and device questions for requests. The no-argument forms take
 * the context from BaseLibraryApplication.getInstance(), and the work itself is done by
 * DeviceUtils and NetworkUtils.
 */
package unnamed;

import android.content.Context;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.torvara.library.BaseLibraryApplication;

/**
 * 网络状态与请求公共参数。
 */
public class NetworkUtil {

    private static Context context() {
        return BaseLibraryApplication.getInstance();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(context());
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context gives false without calling DeviceUtils.
        return context != null && DeviceUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected() {
        return isConnected();
    }

    public static boolean isConnected() {
        NetworkInfo info = NetworkUtils.getActiveNetwork(context());
        return info != null && info.isConnected();
    }

    /** "wifi"、"mobile"，无网络时为 "none" */
    public static String getNetworkType() {
        return getNetworkType(context());
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = NetworkUtils.getActiveNetwork(context);
        // A network that exists but is not connected also counts as "none". Only a connected
        // network is split into wifi or mobile, using NetworkUtils.isWifiConnected.
        if (info == null || !info.isConnected()) return "none";
        return NetworkUtils.isWifiConnected(context) ? "wifi" : "mobile";
    }

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId(false);
    }

    public static String getClientId() {
        // The client id is the same value as the device id.
        return getDeviceId();
    }

    public static String getIpAddress() {
        // Any exception from the lookup becomes an empty string, so callers can put the value into
        // a parameter without a check.
        try {
            return DeviceUtils.getIpAddress3();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getCarrierName() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service or a null operator name gives an empty string.
        return tm == null || tm.getNetworkOperatorName() == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getVersionName() {
        return DeviceUtils.getAppVersionName();
    }

    /** 当前城市的简称，列表类接口用它指明城市 */
    public static String getCommonParam() {
        // Requires AppEnvironment.getCurrentCity() to return a city, because its short name is
        // read directly.
        return AppEnvironment.getCurrentCity().getShortName();
    }
}
