/*
 * String helpers: a null-or-empty test and the 31-multiplier polynomial hash, e.g. "ab" gives
 * 31*97+98 = 3105.
 */
package unnamed;

public class StringUtils {

    public static boolean isNullOrEmpty(String string) {
        return string == null || string.length() <= 0;
    }

    public static int javaHash(String str) {

        int h = 0;
        // A null argument throws NullPointerException here, and an empty string hashes to 0.
        if (str.length() > 0) {
            char[] val = str.toCharArray();
            for (char aVal : val) {
                h = 31 * h + aVal;
            }
        }
        return h;
    }

}
