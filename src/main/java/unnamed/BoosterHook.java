/*
 * Installs a hook once per process from a comma-separated list of provider class names and logs
 * the outcome. An attempt that fails or throws leaves the flag false, so a later call tries again.
 */
package unnamed;

import android.util.Log;

public class BoosterHook {

    private static volatile boolean hooked;

    public static void installHook(String hookProviderClasses) {
        if (hooked) {
            return;
        }

        try {
            if (hookProviderClasses == null) {
                hookProviderClasses = "";
            } else {
                hookProviderClasses = hookProviderClasses.trim();
            }
            // Trimming first and then splitting on commas with any surrounding whitespace turns "
            // A , B,C " into ["A","B","C"].
            String[] providerClasses = hookProviderClasses.split("\\s*,\\s*");
            HookInstaller installer = new HookInstaller(providerClasses);
            hooked = installer.install();
            if (!hooked) {
                Log.i("booster", "Hook ActivityThread.mH.mCallback failed");
            }
        } catch (Throwable e) {
            Log.w("booster", "Hook ActivityThread.mH.mCallback failed", e);
        }

        if (hooked) {
            Log.i("booster", "Hook ActivityThread.mH.mCallback success!");
        }
    }
}
