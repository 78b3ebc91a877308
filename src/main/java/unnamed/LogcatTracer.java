/*
 * Passes each line that AbstractLogger hands to write() on to logcat, turning the level bit into a
 * logcat priority and adding the stack trace of an attached throwable.
 */
package unnamed;

import android.util.Log;

/**
 * Writes log lines to logcat, mapping the level bits to logcat priorities.
 */
public class LogcatTracer extends AbstractLogger {

    public static final LogcatTracer INSTANCE = new LogcatTracer();

    @Override
    protected void write(int level, Thread thread, long time, String tag, String msg, Throwable tr) {
        // Only the five single bits 1 to 16 have their own priority; 32 (assert), a mixed mask or
        // any other value is logged as ASSERT.
        int priority;
        switch (level) {
            case 1:
                priority = Log.VERBOSE;
                break;
            case 2:
                priority = Log.DEBUG;
                break;
            case 4:
                priority = Log.INFO;
                break;
            case 8:
                priority = Log.WARN;
                break;
            case 16:
                priority = Log.ERROR;
                break;
            default:
                priority = Log.ASSERT;
                break;
        }
        Log.println(priority, tag, tr == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(tr));
    }
}
