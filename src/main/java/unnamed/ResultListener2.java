package unnamed;

/**
 * Receives a numeric result code and the raw response body text.
 */
public interface ResultListener2 {

    /**
     * 收到结果信息
     *
     * @param code 结果码
     * @param body 数据
     */
    public void onResult(int code, String body);

}
