/*
 * Thin wrappers over android.util.Base64; the one-argument decode uses Base64.DEFAULT, and
 * malformed input makes the platform decoder throw IllegalArgumentException.
 */
package unnamed;

import android.util.Base64;

/**
 * Base64 编解码（flags 同 android.util.Base64）。
 */
public class Base64Util {

    public static String encodeToString(byte[] input, int flags) {
        return Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str) {
        return Base64.decode(str, Base64.DEFAULT);
    }

    public static byte[] decode(String str, int flags) {
        return Base64.decode(str, flags);
    }
}
