/*
 * An InspectorModule that, on construction, gets the TrackerManager for the context and
 * initialises it. It also declares a parse-type enum, several empty holder classes, and an
 * EntryList whose entries field is marked for JSON mapping.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public class Tracker2 implements InspectorModule {
    private final TrackerManager mTracker;

    public Tracker2(Context context) {
        mTracker = TrackerManager.getInstance(context);
        // init is called on every construction, on the instance returned by getInstance.
        mTracker.init();
    }

    public enum ParseType {
        PARSER("parser"),
        SCRIPT("script"),
        OTHER("other");

        ParseType(String parser) {
        }
    }

    public static class NoOpHolder {
    }

    public static class EmptyParams {
    }

    public static class EmptyRequest {
    }

    public static class EmptyResponse {
    }

    public static class EmptyResult {
    }

    public static class EmptyEvent {
    }

    public static class EntryList {
        /**
         * Marked for JSON mapping; the list stays null until it is filled.
         */
        @JsonField
        public List<EntryTypes.Entry> entries;
    }

    public static class EmptyNotification {
    }

}
