package unnamed;

import android.text.TextUtils;

/**
 * Splits an option text joined by CategoryHelper into its entries; none for an empty text.
 */
public class StringSplitter {

    public static String[] split(String text) {
        return TextUtils.isEmpty(text) ? new String[0] : text.split(",");
    }
}
