/*
 * Runs a task again and again through a Handler. start() clears any pending messages and posts one
 * delayed message. Each delivered message runs the task and then posts the next one, so the cycle
 * goes on until stop() removes every message.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public class RepeatingTimer {
    private Handler handler;
    private int intervalMs = 5000;
    /**
     * 任务
     */
    private Runnable task;

    /**
     * 构造
     * @param intervalMs 间隔时间
     */
    public RepeatingTimer(int intervalMs) {
        this.intervalMs = intervalMs;
        // A Handler made with no Looper binds to the creating thread's looper, so the timer must
        // be built on a thread that has one, and the task runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (task != null) {
                    task.run();
                }
                // Posted again even while the task is null, so the timer keeps ticking until
                // stopped.
                handler.sendEmptyMessageDelayed(0, intervalMs);
            }
        };
    }

    /**
     * 设置任务
     */
    public void setTask(Runnable task) {
        this.task = task;
    }

    /**
     * 开始timer
     */
    public void start() {
        // Stopping first keeps a repeated start from running two cycles at once.
        stop();
        handler.sendEmptyMessageDelayed(0, intervalMs);
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
