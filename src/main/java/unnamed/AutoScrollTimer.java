package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every period ms (a banner's page turn), until paused; resume()
 * starts the count again.
 */
public class AutoScrollTimer {

    private final long period;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private boolean paused;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (paused || task == null) {
                return;
            }
            task.run();
            handler.postDelayed(this, period);
        }
    };

    public AutoScrollTimer(long period) {
        this.period = period;
    }

    /**
     * The task to run; it starts at once unless the timer is paused.
     */
    public void schedule(Runnable task) {
        this.task = task;
        handler.removeCallbacks(tick);
        if (!paused) {
            handler.postDelayed(tick, period);
        }
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        paused = false;
        handler.removeCallbacks(tick);
        if (task != null) {
            handler.postDelayed(tick, period);
        }
    }
}
