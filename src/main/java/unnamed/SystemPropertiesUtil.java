/*
 * Reads a system property by calling android.os.SystemProperties.get through reflection. It
 * returns null when the reflective call reports failure.
 */
package unnamed;

public class SystemPropertiesUtil {
    public static String getProperty(String key) {
        final Reflection reflectSystemProperties = Reflection.forName("android.os.SystemProperties");
        ReflectResult reflectResult =
                reflectSystemProperties.getMethod("get", String.class).invoke(key);
        if (reflectResult.success) {
            return (String) reflectResult.value;
        }
        return null;
    }
}
