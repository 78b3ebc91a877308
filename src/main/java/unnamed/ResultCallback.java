package unnamed;

/**
 * Single-method callback that receives a CallbackResult when an operation finishes.
 */
public interface ResultCallback {
    /**
     * 操作返回的结果
     *
     * @param callbackResult 返回的结果
     */
    void onResult(CallbackResult callbackResult);
}
