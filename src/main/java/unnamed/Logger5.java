/*
 * Static wrappers over android.util.Log: each method picks a priority (verbose, debug, info, warn
 * or error) and a tag, the fixed app tag when none is given, and logs the message. Several methods
 * are aliases of one another: log and debug, print and info, info and logInfo, error and logError,
 * and the throwable variants of error and warn.
 */
package unnamed;

import android.util.Log;

/**
 * Static logging to the Android log. A call without a tag logs under the app's tag.
 */
public class Logger5 {

    private static final String TAG = "torvara";

    /**
     * String.valueOf turns a null message into the text "null" before it reaches Log; every method
     * here does the same.
     */
    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void errorThrowable(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warnThrowable(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    /**
     * level is a logcat priority such as Log.DEBUG, not a LogLevels bit; the answer comes from
     * Log.isLoggable for that tag.
     */
    public static boolean isLoggable(String tag, int level) {
        return Log.isLoggable(tag, level);
    }
}
