/*
 * Finds the name of the current process and tells whether it is the app's main process.
 * getCurrentProcessName tries three sources in turn: the API 28 Application call, a reflective
 * call on ActivityThread, then the process's /proc cmdline file. It moves on whenever a source
 * yields null or an empty string. isMainProcess compares the result with the package name.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.reflect.Method;

public class ProcessUtil {

    public static String getProcessNameApi28() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        } else {
            return null;
        }
    }

    @Nullable
    public static String readProcessCmdline(final int progressId) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + progressId + "/cmdline"))) {
            // cmdline holds the arguments separated by NUL bytes, so these become spaces and the
            // ends are trimmed; com.example:push followed by a NUL gives com.example:push. A
            // missing file or an empty read lands in the catch and yields null.
            return reader.readLine().replace('\000', ' ').trim();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    @Nullable
    public static String getCurrentProcessName(final @NotNull Context context) {
        String processName;

        processName = getProcessNameApi28();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getProcessNameReflect();
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        processName = getProcessNameFromProc(context);

        return processName;
    }

    /**
     * run by reflect way: android.app.ActivityThread#currentProcessName()
     */
    @SuppressLint("PrivateApi")
    public static String getProcessNameReflect() {
        String processName = null;
        try {
            // initialize is false, so loading the class does not run its static initializers;
            // invoke(null) below then calls the static method.
            final Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            final Method method = activityThreadClazz.getDeclaredMethod("currentProcessName", new Class[0]);
            method.setAccessible(true);
            final Object invoke = method.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return processName;
    }

    /**
     * run by read proc/pid/cmdline pid from Process.myPid()
     */
    public static String getProcessNameFromProc(final @Nullable Context context) {
        // The context is only checked for null; the pid comes from Process.myPid.
        if (context == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        return readProcessCmdline(pid);
    }

    public static boolean isMainProcess(@NotNull Context applicationContext) {
        String currentProcessName = getCurrentProcessName(applicationContext);
        return applicationContext.getPackageName().equals(currentProcessName);
    }

}
