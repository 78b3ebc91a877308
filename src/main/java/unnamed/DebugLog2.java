/*
 * Writes Android log lines at debug, verbose, info and error level, each prefixed with the calling
 * code's file name, line number and method name. Every method first checks the shared static
 * enabled flag, so the stack walk and string building cost nothing while logging is off.
 */
package unnamed;

import android.util.Log;

/**
 * 调试日志输出
 */

public class DebugLog2 {
    /**
     * Starts false, so nothing is logged until some code sets it to true; all four methods read
     * this one plain static field.
     */
    public static boolean enabled = false;

    public static void logDebug(String tag, String message) {
        if (enabled) {
            // Element 3 is taken as the caller's frame, since the frames above it belong to the
            // stack-trace call and to this method. Calling these methods through another wrapper
            // would shift which frame is reported.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            final String callerClassName = stackTraceElement.getFileName();
            final String callerMethodName = stackTraceElement.getMethodName();
            final int callerLineNumber = stackTraceElement.getLineNumber();
            final String callerStack = callerClassName + "(" + callerLineNumber + ") " + callerMethodName + ": ";
            Log.d(tag, "" + callerStack + message);
        }
    }

    public static void logVerbose(String tag, String message) {
        if (enabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            final String callerClassName = stackTraceElement.getFileName();
            final String callerMethodName = stackTraceElement.getMethodName();
            final int callerLineNumber = stackTraceElement.getLineNumber();
            final String callerStack = callerClassName + "(" + callerLineNumber + ") " + callerMethodName + ": ";
            Log.v(tag, callerStack + message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            final String callerClassName = stackTraceElement.getFileName();
            final String callerMethodName = stackTraceElement.getMethodName();
            final int callerLineNumber = stackTraceElement.getLineNumber();
            final String callerStack = callerClassName + "(" + callerLineNumber + ") " + callerMethodName + ": ";
            Log.i(tag, callerStack + message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];
            final String callerClassName = stackTraceElement.getFileName();
            final String callerMethodName = stackTraceElement.getMethodName();
            final int callerLineNumber = stackTraceElement.getLineNumber();
            final String callerStack = callerClassName + "(" + callerLineNumber + ") " + callerMethodName + ": ";
            Log.e(tag, callerStack + message);
        }
    }

}
