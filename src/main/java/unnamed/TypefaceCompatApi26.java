/*
 * Creates a Typeface from a single font family through reflection. getCreateMethod finds
 * Typeface's private createFromFamiliesWithDefault, which takes an array of the given font class
 * plus a String and two ints, and makes it accessible. createTypeface wraps the family into a
 * one-element array and calls that method with a "sans-serif" fallback, using the array class and
 * method held by TypefaceCompatBase.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TypefaceCompatApi26 extends TypefaceCompatBase {

    @Override
    protected Typeface createTypeface(Object family) {
        try {
            // The array must have the runtime type the method was looked up with, so it is created
            // through reflection instead of as Object[].
            final Object familyArray = Array.newInstance(arrayClass, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) createMethod.invoke(null, familyArray, "sans-serif",
                    -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Access and invocation errors are rethrown unchecked, so callers see a failure
            // instead of a null typeface.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Method getCreateMethod(Class fontClass) throws NoSuchMethodException {
        final Class<Typeface> typefaceClass = Typeface.class;
        final Object array = Array.newInstance(fontClass, 1);
        final Method method = typefaceClass.getDeclaredMethod("createFromFamiliesWithDefault",
                array.getClass(), String.class, int.class, int.class);
        method.setAccessible(true);
        return method;
    }
}
