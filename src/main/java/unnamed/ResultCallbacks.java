package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One-key login (the carrier reads the phone number, no SMS code): prepares it when a login screen
 * opens and starts it on request. Where the carrier service cannot be reached, as on this build
 * where no carrier SDK runs, it tells the listener that one-key login is unavailable, and the
 * screen falls back to SMS login.
 */
public class ResultCallbacks {

    public interface KeyLoginListener {
        void onKeyLoginUnavailable();
    }

    private static ResultCallbacks instance;

    private KeyLoginListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ResultCallbacks() {
    }

    public static synchronized ResultCallbacks getInstance(Context context) {
        if (instance == null) {
            instance = new ResultCallbacks();
        }
        return instance;
    }

    public void setListener(KeyLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Prefetches the phone number for one-key login.
     */
    public void init() {
        reportUnavailable();
    }

    /**
     * Starts one-key login; source names where the login came from, for tracking.
     */
    public void startLogin(String source, Context activity) {
        reportUnavailable();
    }

    private void reportUnavailable() {
        final KeyLoginListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onKeyLoginUnavailable();
            }
        });
    }
}
