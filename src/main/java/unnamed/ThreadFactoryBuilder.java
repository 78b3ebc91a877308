/*
 * Collects optional thread settings and turns them into a ThreadFactory that wraps a backing
 * factory. build copies the current settings, so later setter calls do not affect factories
 * already built, and each created thread gets only the settings that are non-null.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {

    private String namePrefix = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    private ThreadFactory backingFactory = null;

    /**
     * Null clears the priority so threads keep the value the backing factory gave them.
     */
    public ThreadFactoryBuilder setPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // fails early on an invalid format
        String.format(nameFormat, 0);
        this.namePrefix = nameFormat;
        return this;
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }

    private static ThreadFactory buildThreadFactory(ThreadFactoryBuilder threadFactoryBuilder) {
        ThreadFactory threadFactory;
        final String namePrefix = threadFactoryBuilder.namePrefix;
        final Boolean daemon = threadFactoryBuilder.daemon;
        final Integer priority = threadFactoryBuilder.priority;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler =
                threadFactoryBuilder.uncaughtExceptionHandler;
        ThreadFactory threadFactory2 = threadFactoryBuilder.backingFactory;
        // Without a backing factory, ExecutorsHelper.defaultThreadFactory supplies the threads.
        if (threadFactory2 == null) {
            threadFactory =
                    ExecutorsHelper.defaultThreadFactory("\u200bcom.meizu.cloud.pushsdk.b.c.c");
        } else {
            threadFactory = threadFactory2;
        }
        // The counter exists only when a name format is set and belongs to this one factory, so
        // numbering starts at 0 for every build call.
        final AtomicLong atomicLong = namePrefix != null ? new AtomicLong(0L) : null;
        final ThreadFactory finalThreadFactory = threadFactory;
        return new ThreadFactory() {
            public Thread newThread(Runnable runnable) {
                Thread newThread = finalThreadFactory.newThread(runnable);
                if (namePrefix != null) {
                    // The format receives the next counter value, so "worker-%d" gives "worker-0"
                    // for the first thread and "worker-1" for the second before makeThreadName is
                    // applied.
                    newThread.setName(NamedThread.makeThreadName(String.format(namePrefix, Long.valueOf(atomicLong.getAndIncrement())),
                            "\u200bcom.meizu.cloud.pushsdk.b.c.c$1"));
                }
                // Null settings leave whatever the backing factory gave the thread unchanged.
                Boolean bool = daemon;
                if (bool != null) {
                    newThread.setDaemon(bool);
                }
                Integer num = priority;
                if (num != null) {
                    newThread.setPriority(num);
                }
                Thread.UncaughtExceptionHandler handler = uncaughtExceptionHandler;
                if (handler != null) {
                    newThread.setUncaughtExceptionHandler(handler);
                }
                return newThread;
            }
        };
    }
}
