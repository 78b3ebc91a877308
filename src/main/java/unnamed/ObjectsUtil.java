/*
 * Hash and equality helpers that call java.util.Objects from KitKat onward and reach the same
 * results below it through Arrays.hashCode and a null-aware equals check.
 */
package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

public class ObjectsUtil {
    public static int objectsHash(Object... values) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Objects.hash(values) : Arrays.hashCode(values);
    }

    public static boolean objectsEquals(Object a, Object b) {
        return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? Objects.equals(a, b) : (a == b || (a != null && a.equals(b)));
    }
}
