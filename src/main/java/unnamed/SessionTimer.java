package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

/**
 * Measures how long a screen stays open, from its creation to release(), and logs it.
 */
public class SessionTimer {
    private final String screen;
    private final long startedAt = SystemClock.elapsedRealtime();

    public SessionTimer(Activity activity) {
        screen = activity.getClass().getSimpleName();
    }

    public void release() {
        Log.d("SessionTimer", screen + " open for " + (SystemClock.elapsedRealtime() - startedAt) + " ms");
    }
}
