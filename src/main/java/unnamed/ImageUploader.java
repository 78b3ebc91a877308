/*
 * Tracks at most one queued or running Future per key on a two-thread pool. All three methods
 * synchronize on the instance, so the map and each submit stay consistent.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 按图片路径管理的上传任务：execute 在后台线程上运行任务并以 key 记下，remove 在任务结束时去掉记录，
 * cancel 取消仍在排队或运行的任务（mayInterrupt 为 true 时中断运行中的线程）。
 */
public class ImageUploader {

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, Future<?>> tasks = new HashMap<>();

    public synchronized void execute(String key, Runnable task) {
        // A new task for the same key first cancels the old one without interrupting it, so only
        // the latest task is tracked.
        cancel(key, false);
        tasks.put(key, executor.submit(task));
    }

    public synchronized void cancel(String key, boolean mayInterrupt) {
        Future<?> future = tasks.remove(key);
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    public synchronized void remove(String key) {
        tasks.remove(key);
    }
}
