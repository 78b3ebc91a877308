package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @Desc 自带线程名称的线程池
 */
public class NamedThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     *
     * @param corePoolSize 最大核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime 线程池中超过corePoolSize数目的空闲线程最大存活时间
     * @param unit keepAliveTime的时间单位
     * @param workQueue 任务队列
     * @param name 线程名字
     * @param allowCoreThreadTimeOut 是否允许thread超时销毁
     */
    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                                   String name, final boolean allowCoreThreadTimeOut) {
        // Threads come from a NamedThreadFactory built from name. No handler is passed, so
        // rejected tasks get ThreadPoolExecutor's default AbortPolicy.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(name));
        if (allowCoreThreadTimeOut) {
            // ThreadPoolExecutor.allowCoreThreadTimeOut(true) throws IllegalArgumentException
            // unless the keep-alive time is above zero. A zero keep-alive therefore leaves core
            // threads alive even when the flag is set. The value is read back in the constructor's
            // own unit.
            allowCoreThreadTimeOut(getKeepAliveTime(unit) > 0);
        }
    }

    /**
     *
     * @param corePoolSize 最大核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime 线程池中超过corePoolSize数目的空闲线程最大存活时间
     * @param unit keepAliveTime的时间单位
     * @param workQueue 任务队列
     * @param threadFactory 线程工厂
     * @param name 线程名字
     * @param allowCoreThreadTimeOut 是否允许thread超时销毁
     */
    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                                   ThreadFactory threadFactory, String name, final boolean allowCoreThreadTimeOut) {
        // The caller's factory is handed to NamedThreadFactory together with the name rather than
        // used directly.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(threadFactory, name));
        if (allowCoreThreadTimeOut) {
            allowCoreThreadTimeOut(getKeepAliveTime(unit) > 0);
        }
    }

    /**
     *
     * @param corePoolSize 最大核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime 线程池中超过corePoolSize数目的空闲线程最大存活时间
     * @param unit keepAliveTime的时间单位
     * @param workQueue 任务队列
     * @param handler 线程池对拒绝任务的处理策略
     * @param name 线程池名字
     * @param allowCoreThreadTimeOut 是否允许thread超时销毁
     */
    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                                   RejectedExecutionHandler handler, String name, final boolean allowCoreThreadTimeOut) {
        // The given handler replaces the default rejection policy.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(name), handler);
        if (allowCoreThreadTimeOut) {
            allowCoreThreadTimeOut(getKeepAliveTime(unit) > 0);
        }
    }

    /**
     *
     * @param corePoolSize 最大核心线程数
     * @param maximumPoolSize 最大线程数
     * @param keepAliveTime 线程池中超过corePoolSize数目的空闲线程最大存活时间
     * @param unit keepAliveTime的时间单位
     * @param workQueue 任务队列
     * @param threadFactory 线程工厂
     * @param handler 线程池对拒绝任务的处理策略
     * @param name 线程池名字
     * @param allowCoreThreadTimeOut 是否允许thread超时销毁
     */
    public NamedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue,
                                   ThreadFactory threadFactory, RejectedExecutionHandler handler, String name, final boolean allowCoreThreadTimeOut) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, new NamedThreadFactory(threadFactory, name), handler);
        if (allowCoreThreadTimeOut) {
            allowCoreThreadTimeOut(getKeepAliveTime(unit) > 0);
        }
    }
}
