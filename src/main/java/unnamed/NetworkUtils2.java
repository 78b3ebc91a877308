/*
 * Checks whether any network reports CONNECTED, and when none does it shows a no-network toast as
 * a side effect.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.torvara.android.R;

public class NetworkUtils2 {

	/**
	 * 是否有可用网络!
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		// A null context returns false without a toast.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null) {
					for (int i = 0; i < info.length; i++) {
						// The first connected entry ends the scan.
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							isAvailable = true;
							break;
						}
					}
				}
			}
		}

		if (!isAvailable && context != null) {
			ToastUtil3.showToast(context, context.getString(R.string.no_net_work));
		}

		return isAvailable;
	}

}
