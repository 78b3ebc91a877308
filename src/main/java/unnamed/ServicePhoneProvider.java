package unnamed;

import android.text.TextUtils;

/**
 * The customer-service phone number (NumberUtils'), and the tolerant number and text conversions that the detail
 * screens use on the strings the server sends (an empty or malformed value counts as 0).
 */
public class ServicePhoneProvider {
    public static String getServicePhone() {
        return NumberUtils.getServicePhone();
    }

    public static String getPhone() {
        return NumberUtils.getServicePhone();
    }

    public static String getDefaultPhone() {
        return NumberUtils.getServicePhone();
    }

    public static int parseInt(String value) {
        return NumberUtils.toInt(value);
    }

    public static int toInt(String value) {
        return parseInt(value);
    }

    public static int parseCount(String value) {
        return parseInt(value);
    }

    public static float parseFloat(String value) {
        return NumberUtils.toFloat(value);
    }

    public static float toFloat(String value) {
        return parseFloat(value);
    }

    public static float toRating(String value) {
        return parseFloat(value);
    }

    public static float parseRating(String value) {
        return parseFloat(value);
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }

    public static String toOffset(int offset) {
        return String.valueOf(offset);
    }

    /**
     * 1 for a whole number, 2 for a decimal, 0 for anything else.
     */
    public static int getNumberType(String value) {
        if (value == null) {
            return 0;
        }
        if (value.matches("-?\\d+")) {
            return 1;
        }
        return value.matches("-?\\d*\\.\\d+") ? 2 : 0;
    }

    public static boolean isPhoneNumber(String value) {
        return value != null && value.replaceAll("[-\\s]", "").matches("\\+?\\d{7,15}");
    }

    /**
     * Digits only, so that the dialer gets a number it can call.
     */
    public static String formatPhone(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9+,]", "");
    }

    public static CharSequence safeText(CharSequence text) {
        return text == null ? "" : text;
    }

    public static String formatText(String text) {
        return TextUtils.isEmpty(text) ? "" : text.trim();
    }

    public static String join(String separator, String... parts) {
        return TextUtils.join(separator, parts);
    }
}
