/*
 * Runs tasks on a thread pool that parks rejected tasks in its own queue and resubmits one each
 * time a task finishes, so rejected work is delayed rather than dropped. A single shared instance,
 * sized from the processor count, is created lazily by a synchronized getter.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 溢出线程池：被拒绝的任务先暂存，等有任务执行完后再提交
 */
public class OverflowThreadPool extends ThreadPoolExecutor {

	private static BlockingQueue<Runnable> sharedQueue;

	private final BlockingQueue<Runnable> overflowQueue = new LinkedBlockingQueue<>();
    private static OverflowThreadPool instance;

	public OverflowThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                              TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, NamedThreadFactory.create("\u200bcom.torvara.library.http.ThreadPool"));

		// Rejected tasks go into overflowQueue instead of throwing; they run only when
		// afterExecute drains them.
		super.setRejectedExecutionHandler(new RejectedExecutionHandler() {
			@Override
			public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
				overflowQueue.offer(r);
			}
		});
	}

	public static synchronized OverflowThreadPool getInstance(){
	    if (instance==null){
			sharedQueue = new LinkedBlockingQueue<>();
			// With 4 processors this gives 8 core threads and at most 16.
			int coreNumber = Runtime.getRuntime().availableProcessors()*2;
			int maxNumber = Runtime.getRuntime().availableProcessors()*4;
			instance = new OverflowThreadPool(coreNumber,
					maxNumber,
					60, TimeUnit.SECONDS,
					sharedQueue);
			System.out.println("core thread number:"+ coreNumber+",max thread number:"+maxNumber);
		}
		return instance;
	}

	@Override
	protected void afterExecute(Runnable r, Throwable t) {
		// 任务执行完后提交一个之前被拒绝的任务
		Runnable rejectedTask = overflowQueue.poll();
        // Only one parked task is resubmitted per finished task, in the order the tasks were
        // rejected.
        if (rejectedTask != null) {
            super.execute(rejectedTask);
        }
	}

}
