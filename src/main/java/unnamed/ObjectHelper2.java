/*
 * Static null-tolerant helpers: equal treats two nulls as equal, hash delegates to Arrays.hashCode
 * over the varargs, and requireNonNull returns its argument or throws IllegalArgumentException
 * carrying the message.
 */
package unnamed;

import java.util.Arrays;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class ObjectHelper2 {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
        return object;
    }
}
