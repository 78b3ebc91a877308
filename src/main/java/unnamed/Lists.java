/*
 * Exposes ArraysUtil.asList as a static helper.
 */
package unnamed;

import java.util.List;

public final class Lists extends ArraysCommon {
    public static <T> List<T> asList(T[] elements) {
        return ArraysUtil.asList(elements);
    }
}
