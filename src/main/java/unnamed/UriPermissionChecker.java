/*
 * Rejects ContentProvider callers from other packages, but only when the value in buildVersion
 * falls between O and P inclusive. Outside that range, verifyGrantUriPermissions returns without
 * checking.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.os.Build;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Internal
public final class UriPermissionChecker {

  private final io.sentry.android.core.y buildInfoProvider;

  public UriPermissionChecker() {
    this(new io.sentry.android.core.y(DefaultLogger.getInstance()));
  }

  public UriPermissionChecker(final @NotNull io.sentry.android.core.y buildInfoProvider) {
    this.buildInfoProvider = buildInfoProvider;
  }

  @SuppressLint("NewApi")
  public void verifyGrantUriPermissions(final @NotNull ContentProvider contentProvider) {
    final int buildVersion = buildInfoProvider.d();
    if (buildVersion >= Build.VERSION_CODES.O && buildVersion <= Build.VERSION_CODES.P) {
      final String callingPackage = contentProvider.getCallingPackage();
      final String packageName = contentProvider.getContext().getPackageName();
      // A null calling package is rejected too, so only calls whose package equals the provider's
      // own pass.
      if (callingPackage == null || !callingPackage.equals(packageName)) {
        throw new SecurityException("Provider does not allow for granting of Uri permissions");
      }
    }
  }
}
