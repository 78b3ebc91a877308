package unnamed;

import com.huawei.hms.support.api.client.Result;

/**
 * Base for receiving an HMS API result wrapped in a TaskResult.
 */
public abstract class HmsResultCallback<R extends Result> {
    /**
     * Override this method to receive the result.
     */
    public abstract void onResult(TaskResult<R> result);
}
