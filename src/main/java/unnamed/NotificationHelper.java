/*
 * Reports whether the app may currently post notifications, with the check chosen by platform
 * level. From API 24 it asks NotificationManager directly. From API 19 it reads the
 * post-notification app op reflectively. Below that, and whenever the reflective lookup fails, it
 * reports enabled. Instances are light wrappers made through from that hold the context and the
 * notification service.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;

public final class NotificationHelper {
    static {
        new HashSet<>();
    }

    private final Context context;

    private final NotificationManager notificationManager;

    private NotificationHelper(Context context) {
        this.context = context;
        // The service is looked up once per instance, from whatever context from received.
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper from(Context context) {
        return new NotificationHelper(context);
    }

    public boolean isNotificationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return this.notificationManager.areNotificationsEnabled();
        }
        boolean result = true;
        // API 19 to 23 read the post-notification app op. Any mode other than MODE_ALLOWED counts
        // as disabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) this.context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = this.context.getApplicationInfo();
            String pkg = this.context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                // AppOpsManager.checkOpNoThrow is hidden on older APIs, so it is called reflectively
                Class appOpsClass = Class.forName(AppOpsManager.class.getName());
                // The op code is read from the static OP_POST_NOTIFICATION field, and the argument
                // to get is ignored for a static field. Then checkOpNoThrow(op, uid, package) is
                // invoked and its int mode is compared.
                if (((Integer) appOpsClass.getMethod("checkOpNoThrow", new Class[]{Integer.TYPE, Integer.TYPE, String.class}).invoke(appOpsManager, new Object[]{Integer.valueOf(((Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(uid), pkg})).intValue() != AppOpsManager.MODE_ALLOWED) {
                    result = false;
                }
                return result;
            } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                // The check fails open: if the hidden field or method is missing or throws,
                // notifications count as enabled and callers never see the exception.
                return true;
            }
        } else {
            // AppOpsManager does not exist below API 19, so notifications count as enabled there.
            return true;
        }
    }
}
