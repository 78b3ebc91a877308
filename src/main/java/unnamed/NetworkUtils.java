/*
 * Reports the active network and whether it is a connected Wi-Fi network.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
	public static NetworkInfo getActiveNetwork(Context context) {
		try {
			// Any exception here is printed and reported as null, the same as having no active
			// network.
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
			if (cm == null) {
				return null;
			}
			return cm.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo networkInfo = getActiveNetwork(context);
		// A missing or disconnected network counts as not Wi-Fi.
		return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
