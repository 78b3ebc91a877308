package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Whether a text is a date written in a given pattern, e.g. "2020-05" in "yyyy-MM".
 */
public class DateFormats {

    public static boolean matchesFormat(String text, String pattern) {
        if (text == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.format(format.parse(text)).equals(text);
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isValidFormat(String text, String pattern) {
        return matchesFormat(text, pattern);
    }
}
