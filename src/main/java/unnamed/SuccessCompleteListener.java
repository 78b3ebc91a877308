/*
 * Passes the result of a task that succeeded and was not cancelled to a success callback on the
 * given executor. Failed and cancelled tasks are ignored. The lock guards the read and call of the
 * listener.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SuccessCompleteListener<TResult>
        implements OnCompleteListener<TResult> {
    private final Object lock = new Object();

    private SuccessCallback<TResult> successListener;

    private Executor executor;

    SuccessCompleteListener(Executor exec, SuccessCallback<TResult> listener) {
        this.successListener = listener;
        this.executor = exec;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // The check happens on the completing thread. Only the callback itself runs on the
        // executor.
        if (task.isSuccessful() && !task.isCanceled()) {
            executor.execute(new Runnable() {
                @Override
                public final void run() {
                    synchronized (lock) {
                        if (successListener != null) {
                            successListener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
