package unnamed;

import com.facebook.stetho.Stetho;
import com.torvara.library.BaseLibraryApplication;

/**
 * Applies the debug setting "open_chrome_inspect": when it is on, the app can be inspected from Chrome
 * (chrome://inspect), its database, preferences and, through the request client's interceptor, its HTTP traffic.
 * Turning it off takes effect on the next start.
 */
public class ChromeInspectHelper {

    private static boolean started;

    public static synchronized void apply() {
        if (!started && PreferenceStore.getInstance().getBoolean("open_chrome_inspect", false)) {
            Stetho.initializeWithDefaults(BaseLibraryApplication.getInstance());
            started = true;
        }
    }
}
