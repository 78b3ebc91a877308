package unnamed;

import com.torvara.android.util.Analytics;

/**
 * Starts tracking and tells it when the user's login changes.
 */
public class AnalyticsInit {

    public static void init() {
        Analytics.INSTANCE.init();
    }

    public static void onUserLoggedIn() {
        Analytics.INSTANCE.logEvent("login");
    }

    public static void refresh() {
        Analytics.INSTANCE.logEvent("user_refresh");
    }
}
