/*
 * Reports whether this process holds a permission by passing its own pid and uid to
 * Context.checkPermission; a null context throws NullPointerException with a message.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import org.jetbrains.annotations.ApiStatus;

@ApiStatus.Internal
public final class PermissionUtils {

  public static boolean hasPermission(final Context context, final String permission) {
    java.util.Objects.requireNonNull(context, "The application context is required.");
    return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
        == PackageManager.PERMISSION_GRANTED;
  }
}
