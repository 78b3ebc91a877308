package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Executors whose threads are named after the class that made them.
 */
public class ExecutorsHelper {

    public static ThreadFactory defaultThreadFactory(final String className) {
        final ThreadFactory backing = Executors.defaultThreadFactory();
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return NamedThread.setThreadName(backing.newThread(runnable), className);
            }
        };
    }

    public static Executor createExecutor(String className) {
        return Executors.newSingleThreadExecutor(defaultThreadFactory(className));
    }

    public static ExecutorService newThreadPool(int size, String className) {
        return Executors.newFixedThreadPool(size, defaultThreadFactory(className));
    }
}
