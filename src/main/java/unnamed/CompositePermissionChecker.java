/*
 * Reports permissions as granted only when both the manifest checker and the runtime checker
 * agree; the runtime check is skipped once the manifest check fails.
 */
package unnamed;

import android.content.Context;

public final class CompositePermissionChecker implements PermissionChecker {

    private static final PermissionChecker manifestChecker = new ManifestPermissionChecker();
    private static final PermissionChecker runtimeChecker = new RuntimePermissionChecker();

    @Override
    public boolean checkPermissions(Context context, String... permissions) {
        return manifestChecker.checkPermissions(context, permissions)
               && runtimeChecker.checkPermissions(context, permissions);
    }
}
