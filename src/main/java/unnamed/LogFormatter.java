/*
 * Formats one log entry as text: a level letter, the local date and time with milliseconds, the
 * thread name, the tag and the message, followed by the stack trace of any attached Throwable.
 */
package unnamed;

import android.text.format.Time;
import android.util.Log;

/**
 * Log the message format
 */
public final class LogFormatter {

    /**
     * Shared instance; the class keeps no state, so one formatter can serve every caller.
     */
    public static final LogFormatter INSTANCE = new LogFormatter();

    public String format(int priority, Thread thread, long loggingMillis, String tag, String message, Throwable t) {
        StringBuilder buffer = new StringBuilder();

        // Millisecond part of the timestamp, zero-padded below to three digits: 7 becomes "007",
        // 45 becomes "045", and 303 stays as is.
        long millis = loggingMillis % 1000;

        Time time = new Time();
        time.set(loggingMillis);

        // Ex : V/2012-05-16 12:13:59.303 [main][Tag] Log Message..
        buffer.append(levelToString(priority)).append('/').append(time.format("%Y-%m-%d %H:%M:%S")).append('.');
        if (millis < 10) {
            buffer.append("00");
        } else if (millis < 100) {
            buffer.append('0');
        }
        buffer.append(millis);

        buffer.append(' ').append('[');
        // A null thread prints "N/A" in the thread brackets instead of a name.
        if (thread == null) {
            buffer.append("N/A");
        } else {
            buffer.append(thread.getName());
        }
        buffer.append(']');

        buffer.append('[').append(tag).append(']');

        buffer.append(' ').append(message).append('\n');

        // The trace is preceded by a header line, and each part ends with a newline.
        if (t != null) {
            buffer.append("* Exception").append(" : ").append('\n');
            buffer.append(Log.getStackTraceString(t)).append('\n');
        }

        return buffer.toString();
    }

    /**
     * Maps 1, 2, 4, 8, 16 and 32 to V, D, I, W, E and A. Any other value, including a combination
     * of them, gives "-".
     */
    public final String levelToString(int priority) {
        switch (priority) {
            case 1:
                return "V";
            case 2:
                return "D";
            case 4:
                return "I";
            case 8:
                return "W";
            case 16:
                return "E";
            case 32:
                return "A";
            default:
                return "-";
        }
    }
}
