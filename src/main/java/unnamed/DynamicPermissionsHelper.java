package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Asks for runtime permissions through EasyPermissions and answers the caller's callback: at once
 * when they are held already, else when the user has answered. The host activity hands the
 * result to this helper in onRequestPermissionsResult.
 */
public class DynamicPermissionsHelper implements EasyPermissions.PermissionCallbacks {

    public interface PermissionResultCallback {
        void onGranted();

        void onDenied();
    }

    private static final int REQUEST_CODE = 0x7e1;

    /** Photos (camera and storage) and calls: what the screens that ask without naming need. */
    private static final String[] DEFAULT = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE};
    private static final String[] CALL = {Manifest.permission.CALL_PHONE};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Activity activity;
    private final Fragment fragment;
    private PermissionResultCallback pending;

    private DynamicPermissionsHelper(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static DynamicPermissionsHelper create(Activity activity) {
        return new DynamicPermissionsHelper(activity, null);
    }

    public static DynamicPermissionsHelper create(Fragment fragment) {
        return new DynamicPermissionsHelper(null, fragment);
    }

    public static DynamicPermissionsHelper with(Activity activity) {
        return create(activity);
    }

    public void request(PermissionResultCallback callback) {
        request(callback, DEFAULT);
    }

    public void requestPermissions(PermissionResultCallback callback) {
        request(callback, DEFAULT);
    }

    public void requestPermission(PermissionResultCallback callback) {
        request(callback, DEFAULT);
    }

    public void requestWithFallback(PermissionResultCallback callback) {
        request(callback, DEFAULT);
    }

    public void requestCallPermission(PermissionResultCallback callback) {
        request(callback, CALL);
    }

    public void requestCallPhone(PermissionResultCallback callback) {
        request(callback, CALL);
    }

    public void requestDialPermission(PermissionResultCallback callback) {
        request(callback, CALL);
    }

    public void requestUpgradePermission(PermissionResultCallback callback) {
        request(callback, STORAGE);
    }

    private void request(PermissionResultCallback callback, String[] permissions) {
        Context context = activity != null ? activity : fragment.getContext();
        if (context == null) {
            return;
        }
        if (EasyPermissions.hasPermissions(context, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        pending = callback;
        if (activity != null) {
            EasyPermissions.requestPermissions(activity, "", REQUEST_CODE, permissions);
        } else {
            EasyPermissions.requestPermissions(fragment, "", REQUEST_CODE, permissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    /** Any refusal answers onDenied; onGranted comes only when every permission asked was granted. */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionResultCallback callback = pending;
        pending = null;
        callback.onDenied();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                onPermissionsDenied(requestCode, Arrays.asList(permissions));
                return;
            }
        }
        PermissionResultCallback callback = pending;
        pending = null;
        callback.onGranted();
    }
}
