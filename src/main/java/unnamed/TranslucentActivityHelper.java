/*
 * Uses reflection to call Activity's non-public convertToTranslucent method on the given activity.
 */
package unnamed;

import android.app.Activity;

import java.lang.reflect.Method;

public class TranslucentActivityHelper {


    public static void makeActivityTranslucent(Activity activity) {
        try {
            Class<?> translucentConversionListenerClazz = null;
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            // Matches on a simple-name substring because the listener type is not public. If no
            // class matches, the parameter type stays null.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName()
                        .contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }

            Method method =
                    Activity.class.getDeclaredMethod("convertToTranslucent",
                            translucentConversionListenerClazz);
            method.setAccessible(true);
            // Passes a null listener, so nothing reports when the conversion finishes. Any failure
            // is caught and ignored, leaving the activity as it was.
            method.invoke(activity, new Object[]{null});
        } catch (Throwable t) {
        }
    }
}
