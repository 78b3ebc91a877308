package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Static event-tracking entry points; trackEvent forwards to trackEventWithData with a new, empty
 * JSONObject as the data.
 */
public class PageTracker {

    public PageTracker() {
    }

    public static void trackEvent(Context context, String event) {
        trackEventWithData(context, event, new JSONObject());
    }
    public static void trackEventWithData(Context context, String event, JSONObject data) {
    }
}
