package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates for display. A day is "yyyy-MM-dd"; a moment is "yyyy-MM-dd HH:mm". A timestamp sent as
 * text is all digits: 10 digits are seconds, more are milliseconds.
 */
public class DateFormatter {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";

    private static String pattern(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** The day of the moment, e.g. "2020-05-20". */
    public static String format(long millis) {
        return pattern(DAY, millis);
    }

    public static String formatDate(long millis) {
        return format(millis);
    }

    /** A timestamp text as a moment; other text (a date already written out) stays as it is. */
    public static String format(String time) {
        return isTimestamp(time) ? formatTimestamp(time) : (time == null ? "" : time);
    }

    public static String formatTime(String time) {
        return format(time);
    }

    public static boolean isTimestamp(String time) {
        return !TextUtils.isEmpty(time) && time.length() >= 10 && TextUtils.isDigitsOnly(time);
    }

    public static String formatTimestamp(String timestamp) {
        long value = Long.parseLong(timestamp);
        return formatTimestamp(timestamp.length() <= 10 ? value * 1000L : value);
    }

    public static String formatTimestamp(long millis) {
        return pattern(MINUTE, millis);
    }
}
