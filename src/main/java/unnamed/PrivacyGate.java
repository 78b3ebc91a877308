package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Asks once for the user's agreement to the privacy policy before the app loads any data. Agreeing
 * is remembered and runs the given step; declining closes the screen that asked.
 */
public class PrivacyGate {
    private static final String PREFS = "privacy_gate";
    private static final String KEY_AGREED = "agreed";
    private static PrivacyGate instance;

    public static synchronized PrivacyGate getInstance() {
        if (instance == null) {
            instance = new PrivacyGate();
        }
        return instance;
    }

    public void check(final Activity activity, final Runnable onAgreed) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            onAgreed.run();
            return;
        }
        DialogGate.secondaryPending = true;
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("请阅读并同意《隐私政策》和《服务协议》后继续使用")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    DialogGate.secondaryPending = false;
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    onAgreed.run();
                })
                .setNegativeButton("不同意", (dialog, which) -> {
                    DialogGate.secondaryPending = false;
                    activity.finish();
                })
                .show();
    }
}
