package unnamed;

/**
 * Callback that receives a task's result only when the task succeeds.
 */
public interface SuccessCallback<TResult> {

    /**
     * Called upon task completion successfully
     */
    void onSuccess(TResult result);
}
