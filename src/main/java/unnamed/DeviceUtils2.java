package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The device identifiers and app version that DeviceInfo sends; the ids come from DeviceUtils. Also
 * whether the screen is a long one (taller than 16:9), which the intro page's layout asks.
 */
public class DeviceUtils2 {

    public static List<String> getDeviceIdList(Context context) {
        return new ArrayList<>(Arrays.asList(getDeviceIds()));
    }

    public static String[] getDeviceIds() {
        return new String[] {DeviceUtils.getDeviceId(false)};
    }

    /** The list without the excluded keys. */
    public static List<String> filterKeys(List<String> list, String[] excludedKeys) {
        List<String> result = new ArrayList<>(list);
        if (excludedKeys != null) {
            result.removeAll(Arrays.asList(excludedKeys));
        }
        return result;
    }

    public static String getVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String getExtraInfo(Context context) {
        return DeviceUtils.getBuildDescription();
    }

    /**
     * True when the long side is more than 1.8 times the short side (an 18:9 or longer screen).
     */
    public static boolean isLongScreen(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && (float) longSide / shortSide > 1.8f;
    }
}
