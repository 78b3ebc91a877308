package unnamed;

import android.content.Intent;

/**
 * Process-wide singleton, created lazily under a lock. It forwards tab selections and intents to
 * one registered ActivityListener and drops them while none is set; setListener replaces any
 * earlier listener.
 */
public class CallbackDispatcher {
    private static final Object lock = new Object();
    private static CallbackDispatcher instance;
    private ActivityListener listener;

    public static CallbackDispatcher getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new CallbackDispatcher();
            }
            return instance;
        }
    }

    public void notifyTab(int tabIndex) {
        // The field is read once into a local, so the null check and the call use the same
        // listener even if setListener runs in between.
        ActivityListener listener = this.listener;
        if (listener != null) {
            listener.onTabSelected(tabIndex);
        }
    }

    public void setListener(ActivityListener listener) {
        this.listener = listener;
    }

    public void dispatchNewIntent(Intent intent) {
        ActivityListener listener = this.listener;
        if (listener != null) {
            listener.onNewIntent(intent);
        }
    }

    public void dispatchResultIntent(Intent intent) {
        ActivityListener listener = this.listener;
        if (listener != null) {
            listener.onResultIntent(intent);
        }
    }
}
