/*
 * Both methods join values the same way, one from a List and one from an array.
 */
package unnamed;

import java.util.List;

/**
 * Joins values into one text with a separator (DeviceInfo).
 */
public class StringUtils2 {

    public static String join(List<String> list, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            // A separator is added only once text exists, so leading empty strings add none: ["",
            // "a"] with "," gives "a", not ",a".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(s);
        }
        return sb.toString();
    }

    public static String concat(String[] values, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String s : values) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(s);
        }
        return sb.toString();
    }
}
