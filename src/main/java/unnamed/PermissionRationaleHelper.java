/*
 * Shows a permission rationale dialog through a FragmentManager supplied by the subclass. It skips
 * showing when a RationaleDialogFragmentCompat is already registered under the same tag, so
 * repeated requests do not stack dialogs.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

public abstract class PermissionRationaleHelper<T> extends PermissionHost<T> {

	public PermissionRationaleHelper(T host) {
		super(host);
	}

	public abstract FragmentManager getFragmentManager();

	@Override
	public void showRequestPermissionRationale(String rationale, String positiveButton, String negativeButton, int themeResId, int requestCode, String... perms) {
		FragmentManager fm = getFragmentManager();

		// This lookup tag must stay identical to the tag passed when the dialog is added below, or
		// the duplicate check never matches.
		Object fragment = fm.findFragmentByTag("RationaleDialogFragmentCompat");

		if (fragment instanceof RationaleDialogFragmentCompat) {
			Log.d("BSPermissionsHelper", "Found existing fragment, not showing rationale.");
			return;
		}

		RationaleDialogFragmentCompat
			.newInstance(rationale, positiveButton, negativeButton, themeResId, requestCode, perms)
			.A(fm, "RationaleDialogFragmentCompat");
	}
}
