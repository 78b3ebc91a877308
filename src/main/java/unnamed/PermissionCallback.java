package unnamed;

/**
 * Asks for a permission on the caller's behalf and reports whether it was granted.
 */
public interface PermissionCallback {

    void request(PermissionResultCallback callback);

    interface PermissionResultCallback {
        void onGranted();

        void onDenied();
    }
}
