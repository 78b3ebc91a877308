/*
 * Success codes the server sends for favourite actions; adding and deleting both use "1".
 */
package unnamed;

/**
 * 收藏操作的结果码：成功时服务端返回的 code。
 */
public enum ResultCode {
    add_success("1"),
    delete_success("1");

    private final String code;

    ResultCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
