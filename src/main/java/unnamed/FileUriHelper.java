/*
 * Builds content URIs for app files and asks for six runtime permissions as one group. A single
 * shared instance is made lazily. The application instance supplies the context, so it must exist
 * before any call. request either runs the callback at once, hands the request to a plain
 * activity, or adds a fragment without a view; that fragment gets the answer, removes itself, and
 * runs the callback when every permission was granted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvara.library.BaseLibraryApplication;

import java.io.File;

/**
 * Content URIs for the app's files (through its FileProvider, authority "<package>.fileprovider")
 * and the runtime permissions that taking pictures, calling and locating need.
 */
public class FileUriHelper {

    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Passed with every request; a plain activity sees it in its own onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 0x7e2;
    private static final String FRAGMENT_TAG = "file_uri_helper_permissions";

    private static FileUriHelper instance;

    /**
     * Synchronized so that two threads calling it first cannot make two instances.
     */
    public static synchronized FileUriHelper getInstance() {
        if (instance == null) {
            instance = new FileUriHelper();
        }
        return instance;
    }

    public static FileUriHelper getHelper() {
        return getInstance();
    }

    public Uri getUriForFile(File file) {
        Context context = BaseLibraryApplication.getInstance();
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public Uri getUri(File file) {
        return getUriForFile(file);
    }

    public String[] getPermissions() {
        // A copy, so callers cannot change the array that isGranted and request use.
        return PERMISSIONS.clone();
    }

    public boolean isGranted() {
        Context context = BaseLibraryApplication.getInstance();
        // True only when all six are granted; the first missing one ends the loop with false.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Runs onGranted at once when the permissions are held, else after the user grants them all. */
    public void request(Activity activity, Runnable onGranted) {
        if (isGranted()) {
            onGranted.run();
            return;
        }
        // A plain activity gets the system dialog directly and onGranted is not kept, so the
        // callback does not run on this path.
        if (!(activity instanceof FragmentActivity)) {
            activity.requestPermissions(PERMISSIONS, REQUEST_CODE);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.onGranted = onGranted;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG).commitNow();
        // commitNow attaches the fragment synchronously first, because Fragment.requestPermissions
        // needs an attached fragment.
        fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
    }

    /** A fragment without a view that receives the answer to the request. */
    public static class RequestFragment extends Fragment {
        Runnable onGranted;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // An empty result, as when the request is interrupted, counts as refused; otherwise
            // every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // The fragment removes itself before the callback, so a later request adds a fresh one
            // under the same tag.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (granted && onGranted != null) {
                onGranted.run();
            }
        }
    }
}
