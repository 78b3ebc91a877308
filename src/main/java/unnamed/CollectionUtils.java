/*
 * Static helpers that return a shared empty list instance and throw on index overflow.
 */
package unnamed;

import java.util.List;

class CollectionUtils extends BaseCollectionUtils {
    public static <T> List<T> emptyList() {
        return EmptyList.INSTANCE;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
