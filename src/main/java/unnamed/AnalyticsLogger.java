/*
 * Writes messages to the Android log under a fixed tag, putting the caller's tag in front of the
 * text.
 */
package unnamed;

import android.util.Log;

public class AnalyticsLogger {
	private boolean enabled = false;

	private int minLevel = 4;

	public void log(int level, String tag, String msg) {
		printLog(level, "HiAnalyticsSDK", tag + "=> " + msg);
	}

	public void printLog(int type, String tag, String msg) {
		// Codes 3, 5 and 6 map to debug, warn and error; 4 and any other code map to info.
		switch (type) {
		case 3:
			Log.d(tag, msg);
			break;
		case 5:
			Log.w(tag, msg);
			break;
		case 6:
			Log.e(tag, msg);
			break;
		case 4:
		default:
			Log.i(tag, msg);
			break;
		}
	}

	public boolean isLoggable(int level) {
		return (this.enabled) && (level >= this.minLevel);
	}
}
