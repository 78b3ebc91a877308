/*
 * Wraps an UpdateCallback so that startUpdate runs on a background executor while listener
 * callbacks are posted back to the main thread. cancel goes straight to the wrapped callback on
 * the caller's thread. All instances share one static executor created once with a fixed name.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Executor;

public class ThreadedUpdateWrapper implements UpdateCallback {

    private static final Executor executor = ExecutorsHelper.createExecutor("\u200bcom.huawei.hms.update.a.c");
    private final UpdateCallback delegate;

    public ThreadedUpdateWrapper(UpdateCallback update) {
        // A null callback fails here, at construction, rather than later on the executor thread.
        Preconditions.checkNotNull(update, "update must not be null.");
        this.delegate = update;

    }

    @Override
    public void cancel() {
        this.delegate.cancel();
    }

    @Override
    public void startUpdate(UpdateListener listener, UpdateError error) {
        executor.execute(new Runnable() {
            public void run() {
                // The listener is wrapped on each call, so the wrapped update's callbacks never
                // run the caller's listener on the executor thread.
                delegate.startUpdate(ThreadedUpdateWrapper.wrapListener(listener), error);
            }
        });
    }

    // Forwards listener callbacks onto the main thread.
    private static UpdateListener wrapListener(UpdateListener listener) {
        return new UpdateListener() {

            @Override
            public void onError(int errorCode, UpdateError error) {
                // A new main-looper Handler for each callback; posted runnables run in order on
                // the main thread after the calling code returns.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        listener.onError(errorCode, error);
                    }
                });
            }

            @Override
            public void onDownloaded(int path, int size, int state, File total) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        // Arguments are forwarded unchanged and in the same order.
                        listener.onDownloaded(path, size, state, total);
                    }
                });
            }

        };
    }

}
