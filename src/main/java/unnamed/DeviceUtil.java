package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * How capable the device is, as a level: its memory in whole gigabytes (0 when unknown), at
 * most 10. Screens choose lighter content at low levels.
 */
public class DeviceUtil {

    private static final long GIGABYTE = 1024L * 1024L * 1024L;

    public static int getDeviceLevel(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return (int) Math.min(10, info.totalMem / GIGABYTE);
    }
}
