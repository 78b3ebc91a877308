package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs callbacks on the main thread after a delay. Each scheduled task gets an id, which the
 * callback receives. pause and cancel drop the tasks still waiting.
 */
public class DelayTimer {

    public interface DelayedTaskCallback {
        void onDelay(long taskId);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object token = new Object();
    private long nextId;

    public long schedule(long delayMillis, final DelayedTaskCallback callback) {
        final long id = ++nextId;
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                callback.onDelay(id);
            }
        }, token, android.os.SystemClock.uptimeMillis() + delayMillis);
        return id;
    }

    public void pause() {
        cancel();
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(token);
    }
}
