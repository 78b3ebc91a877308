package unnamed;

/**
 * Single-method callback that receives a CallbackResult when an operation finishes.
 */
public interface ResultCallback<T> {
    /**
     * 操作返回的结果
     * Single callback method that receives a typed result value.
     *
     * @param callbackResult 返回的结果
     */
    void onResult(T callbackResult);
}
