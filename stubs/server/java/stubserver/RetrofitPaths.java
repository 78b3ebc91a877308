/*
 * Part of the stand-in for the app's backend (stubs/server): the paths of the app's Retrofit
 * interface. Where the app's classes are on the class path (a test, or the start command with the
 * full class path), the @GET/@POST paths of unnamed.ApiService (and of the interfaces that the
 * client holders declare) are read by reflection — without initialising any class — and each is
 * routed, on the Retrofit hosts, to the handler registered under the method's name. So the server
 * follows the interface as it is written.
 */
package stubserver;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Set;

final class RetrofitPaths {

    private RetrofitPaths() {
    }

    static void register(StubServer s) {
        ClassLoader cl = StubServer.class.getClassLoader();
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        for (String name : new String[]{"unnamed.ApiService", "unnamed.ApiEndpoints", "unnamed.ApiServices", "unnamed.ApiClient", "unnamed.HotelApi"}) {
            try {
                Class<?> c = Class.forName(name, false, cl);
                if (c.isInterface()) interfaces.add(c);
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType().isInterface() && f.getType().getName().startsWith("unnamed.")) interfaces.add(f.getType());
                }
            } catch (Throwable notThere) {
                // the app's classes are not on this class path
            }
        }
        for (Class<?> c : interfaces) {
            for (Method m : c.getDeclaredMethods()) {
                for (Annotation a : m.getAnnotations()) {
                    String type = a.annotationType().getName();
                    if (!type.startsWith("retrofit2.http.")) continue;
                    String path = value(a, type.endsWith(".HTTP") ? "path" : "value");
                    if (path == null || path.isEmpty() || path.startsWith("http")) continue;
                    if (!s.retrofitPath("/" + path, m.getName())) {
                        System.out.println("[server] no handler for Retrofit " + c.getSimpleName() + "." + m.getName() + " (" + path + ")");
                    }
                }
            }
        }
    }

    private static String value(Annotation a, String member) {
        try {
            Object v = a.annotationType().getMethod(member).invoke(a);
            return v instanceof String ? (String) v : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
