/*
 * Lazily creates one shared thread pool on first use and sends submitted Callables and Runnables
 * to it. The pool size is read only when the pool is created, so setPoolSize must be called before
 * the first getExecutor call; later calls never resize an existing pool.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class BackgroundExecutor {

  private static ExecutorService executor;
  private static int poolSize = 2;

  public static ExecutorService getExecutor() {
    synchronized (BackgroundExecutor.class) {
      if (executor == null) {
        executor = ExecutorsHelper.newThreadPool(poolSize, "\u200bcom.meizu.cloud.pushsdk.d.b.a.b");
      }
    }
    return executor;
  }

  public static Future submit2(Callable task){
    return getExecutor().submit(task);
  }

  public static void setPoolSize(int poolSize) {
    BackgroundExecutor.poolSize = poolSize;
  }

  public static void execute2(Runnable runnable){
    getExecutor().execute(runnable);
  }


}
