/*
 * Lets idle core threads of AsyncTask's shared pool time out, logging success; any Throwable,
 * including a failed cast, is caught and logged.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.ThreadPoolExecutor;

public class AsyncTaskOptimizer {
    public static void optimizeAsyncTaskExecutor() {
        try {
            ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).allowCoreThreadTimeOut(true);
            Log.i("booster", "Optimize AsyncTask executor success！");
        } catch (Throwable e) {
            Log.e("booster", "Optimize AsyncTask executor error: allowCoreThreadTimeOut = true", e);
        }
    }
}
