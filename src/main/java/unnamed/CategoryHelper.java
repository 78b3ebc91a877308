package unnamed;

import android.text.TextUtils;

import java.util.List;

/**
 * The categories a user picked, as one option text: joined by commas (StringSplitter splits it).
 */
public class CategoryHelper {

    public static String join(List<?> categories) {
        return categories == null ? "" : TextUtils.join(",", categories);
    }
}
