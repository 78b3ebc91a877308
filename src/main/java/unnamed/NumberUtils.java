package unnamed;

import android.text.TextUtils;

import org.apache.http.NameValuePair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses the numbers that the server sends as text (counts, prices, ids, levels) with a fallback
 * instead of an exception, and holds the small text rules that go with them.
 */
public class NumberUtils {

    /** The consultants' line that the order and consult screens name. */
    private static final String SERVICE_PHONE = "400-000-0000";

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    /** The integer value of the text, or 0 when it is empty or not an integer. */
    public static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String value) {
        return toInt(value);
    }

    public static int parseCount(String value) {
        return toInt(value);
    }

    public static int parseBizType(String value) {
        return toInt(value);
    }

    /** A level given as text; 0 when it is not a number. */
    public static int parseLevel(String value) {
        return toInt(value);
    }

    public static int getColorLevel(String value) {
        return toInt(value);
    }

    /** The count, or -1 when the text is not a number, so callers can tell a bad value from 0. */
    public static int compare(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The digits as a number, 0 when the text is not a whole number. A number beyond the int range
     * (an 11-digit mobile number) gives Integer.MAX_VALUE, so it still counts as a number.
     */
    public static int parseNumber(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            long number = Long.parseLong(value.trim());
            if (number > Integer.MAX_VALUE) {
                return Integer.MAX_VALUE;
            }
            if (number < Integer.MIN_VALUE) {
                return Integer.MIN_VALUE;
            }
            return (int) number;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long toLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static long parseLong(String value) {
        return toLong(value);
    }

    /** The value of the text, or 0 when it is empty or not a number. */
    public static double toDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0d;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double parseDouble(CharSequence value) {
        return value == null ? 0d : toDouble(value.toString());
    }

    public static float toFloat(String value) {
        return (float) toDouble(value);
    }

    /** The text with every target replaced, "" for null. */
    public static String replace(CharSequence text, String target, String replacement) {
        if (text == null) {
            return "";
        }
        return text.toString().replace(target, replacement);
    }

    public static boolean isNumeric(String value) {
        return !TextUtils.isEmpty(value) && NUMBER.matcher(value.trim()).matches();
    }

    /** How many digits the text holds. */
    public static int digitCount(String value) {
        if (value == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < value.length(); i++) {
            if (Character.isDigit(value.charAt(i))) {
                count++;
            }
        }
        return count;
    }

    /** The first number in the text ("5000以下" gives "5000"), or "" when it has none. */
    public static String extractNumber(String value) {
        if (value == null) {
            return "";
        }
        Matcher matcher = NUMBER.matcher(value);
        return matcher.find() ? matcher.group() : "";
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String value) {
        return value != null && MOBILE.matcher(value.trim()).matches();
    }

    /** Whether the text holds a character outside the basic plane (emoji) or a symbol of the emoji blocks. */
    public static boolean containsEmoji(String value) {
        if (value == null) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF)) {
                return true;
            }
        }
        return false;
    }

    public static String format(int value) {
        return String.valueOf(value);
    }

    /** The text, or "" for null. */
    public static String format(String value) {
        return value == null ? "" : value;
    }

    public static String intToString(int value) {
        return String.valueOf(value);
    }

    /** A whole price with thousands separators: 12000 gives "12,000". */
    public static String formatPrice(int price) {
        return String.format(java.util.Locale.US, "%,d", price);
    }

    /** The date text with its separator changed ("2020-01-02", "-", "." gives "2020.01.02"); "" for null. */
    public static String formatDate(String date, String from, String to) {
        if (date == null) {
            return "";
        }
        return date.replace(from, to);
    }

    /** A menu's comment, already joined by "<br>", split into its lines without blank ones. */
    public static List<String> splitComments(String comment) {
        List<String> lines = new ArrayList<>();
        if (comment == null) {
            return lines;
        }
        for (String line : comment.split("<br>")) {
            if (!TextUtils.isEmpty(line.trim())) {
                lines.add(line);
            }
        }
        return lines;
    }

    public static ArrayList<NameValuePair> toArrayList(NameValuePair... params) {
        ArrayList<NameValuePair> list = new ArrayList<>();
        if (params != null) {
            list.addAll(Arrays.asList(params));
        }
        return list;
    }

    public static String getServicePhone() {
        return SERVICE_PHONE;
    }

    public static String getServicePhoneNumber() {
        return SERVICE_PHONE;
    }

    public static String getConsultPhone() {
        return SERVICE_PHONE;
    }

    public static String getHotlineNumber() {
        return SERVICE_PHONE;
    }

    public static String getDefaultPhone() {
        return SERVICE_PHONE;
    }

    /** The phone to call: the given one, or "" when it is empty. */
    public static String getPhoneNumber(String phone) {
        return phone == null ? "" : phone.trim();
    }

    public static String getServiceTip() {
        return SERVICE_PHONE;
    }
}
