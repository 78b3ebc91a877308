package unnamed;

/**
 * Joins items with a separator, and pads a text on the left to a length.
 */
public class StringUtil {

    public static String join(String separator, String... items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(items[i]);
        }
        return sb.toString();
    }

    /** "42", 6, '0' gives "000042"; a text already that long stays as it is. */
    public static String pad(String text, int length, char padChar) {
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            sb.append(padChar);
        }
        return sb.append(text).toString();
    }
}
