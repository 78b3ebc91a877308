/*
 * getUpdateType reads the installed versionName through currentVersion and ranks it with
 * compareVersions against the server's two versions. The dialog helpers raise
 * DialogGate.primaryPending when the offer is shown and lower it only through a click wrapped by
 * answered. installApk needs the finished file.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.torvara.android.BaseApplication;
import com.torvara.android.cachebean.UserInfoCacheBean;

import java.io.File;

/**
 * The app update: how the newest version the server names compares with this one, the upgrade
 * dialog, and handing the downloaded package to the system installer.
 */
public class UpgradeUtil {
    public static final int UP_TO_DATE = 1;
    public static final int FORCED = 2;
    public static final int OPTIONAL = 3;

    /**
     * {@link #FORCED} when this version is below the lowest the server still supports,
     * {@link #OPTIONAL} when it is below the newest, else {@link #UP_TO_DATE}.
     */
    public static int getUpdateType(UserInfoCacheBean bean) {
        String current = currentVersion(BaseApplication.getInstance2());
        // The floor is checked first, so a version below both limits reports FORCED, not OPTIONAL;
        // e.g. current "1.0", lowest "1.2" and newest "2.0" give FORCED, while current "1.5" gives
        // OPTIONAL.
        if (compareVersions(current, bean.getLowest_version()) < 0) {
            return FORCED;
        }
        return compareVersions(current, bean.getVersionCode()) < 0 ? OPTIONAL : UP_TO_DATE;
    }

    public static int getUpgradeStatus(UserInfoCacheBean bean) {
        return getUpdateType(bean);
    }

    public static String getApkFileName(String versionCode) {
        // For example "3.2.0" gives "wedding_3.2.0.apk"; a null version gives "wedding_null.apk".
        return "wedding_" + versionCode + ".apk";
    }

    public static UpdateDialogFragment createUpdateDialog(String versionCode, String changeLog, boolean force,
                                                          View.OnClickListener cancel, View.OnClickListener confirm,
                                                          FragmentManager fragmentManager, String tag) {
        UpdateDialogFragment dialog = new UpdateDialogFragment();
        // The flag is raised before show, and only a cancel or confirm click routed through
        // answered lowers it again.
        DialogGate.primaryPending = true;
        dialog.setUpdateInfo("发现新版本 " + versionCode, changeLog, force, answered(cancel), answered(confirm));
        dialog.show(fragmentManager, tag);
        return dialog;
    }

    /**
     * The offer counts as pending until the user answers it.
     */
    private static View.OnClickListener answered(final View.OnClickListener listener) {
        // The flag is cleared before the caller's listener runs, and a null listener still clears
        // it.
        return v -> {
            DialogGate.primaryPending = false;
            if (listener != null) {
                listener.onClick(v);
            }
        };
    }

    public static void showUpgradeDialog(String versionCode, String changeLog, boolean force,
                                         View.OnClickListener cancel, View.OnClickListener confirm,
                                         FragmentManager fragmentManager, String tag) {
        createUpdateDialog(versionCode, changeLog, force, cancel, confirm, fragmentManager, tag);
    }

    public static void installApk(Activity activity, File apk) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start in its own task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(install);
    }

    static String currentVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the system can't find this app's own package, the version reads as "0".
            return "0";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("2.10" is above "2.9"); a missing or
     * non-numeric part counts as 0.
     */
    static int compareVersions(String a, String b) {
        // A null version has no parts, so every position reads 0 for it.
        String[] left = a == null ? new String[0] : a.split("\\.");
        String[] right = b == null ? new String[0] : b.split("\\.");
        // The loop runs to the longer list and pads the shorter with 0, so "2.1" and "2.1.0"
        // compare equal; for "2.10" against "2.9" the first parts tie and 10 against 9 returns a
        // positive number.
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = Integer.compare(part(left, i), part(right, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        return i < parts.length ? ServicePhoneProvider.parseInt(parts[i]) : 0;
    }
}
