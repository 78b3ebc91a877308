/*
 * Creates threads whose names carry a fixed prefix. Without a delegate, it builds each thread in
 * the thread group of whoever constructed the factory, names them prefix#1, prefix#2 and so on
 * from a shared atomic counter, and forces them to non-daemon at normal priority. With a delegate,
 * it lets the delegate create the thread and passes it to NamedThread.named with the prefix.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程命名工厂
 *
 */

public class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory delegate;
    /**
     * Atomic so that concurrent newThread calls never hand out the same number.
     */
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    private final ThreadGroup threadGroup;

    public NamedThreadFactory(String namePrefix) {
        this(null, namePrefix);
    }

    public NamedThreadFactory(ThreadFactory delegate, String namePrefix) {
        this.delegate = delegate;
        this.namePrefix = namePrefix;
        this.threadGroup = Thread.currentThread().getThreadGroup();
    }

    public static ThreadFactory create(String namePrefix) {
        return new NamedThreadFactory(namePrefix);
    }

    public static ThreadFactory wrap(ThreadFactory delegate, String namePrefix) {
        return new NamedThreadFactory(delegate, namePrefix);
    }

    @Override
    public Thread newThread(Runnable r) {
        if (this.delegate == null) {
            // A stack size of 0 leaves the choice of stack size to the platform.
            Thread thread = new Thread(this.threadGroup, r, this.namePrefix +
                    "#" + this.threadNumber.getAndIncrement(), 0);
            // A new thread inherits daemon status and priority from the thread creating it, so
            // both are reset explicitly.
            if (thread.isDaemon()) thread.setDaemon(false);
            if (thread.getPriority() != Thread.NORM_PRIORITY)
                thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }
        return NamedThread.named(this.delegate.newThread(r), this.namePrefix);
    }
}
