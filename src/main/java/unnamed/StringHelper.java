package unnamed;

/**
 * Small text helpers: parts put together, and a delimiter taken off both ends.
 */
public class StringHelper {

    /** The parts one after the other; a null part counts as "". */
    public static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** "\"a\"" with "\"" gives "a"; a text not enclosed by the delimiter on both ends stays as it is. */
    public static String removeSurrounding(String text, String delimiter) {
        if (text != null && text.length() >= 2 * delimiter.length()
                && text.startsWith(delimiter) && text.endsWith(delimiter)) {
            return text.substring(delimiter.length(), text.length() - delimiter.length());
        }
        return text;
    }
}
