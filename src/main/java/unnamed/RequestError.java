/*
 * Maps each request state to one fixed Chinese message, so callers read the user-facing text from
 * the constant rather than building it.
 */
package unnamed;

/**
 * 请求状态：一次请求从 ONGOING 开始，结束时停在成功或某种错误上。getMessage() 是给用户看的提示。
 */
public enum RequestError {
    ONGOING("正在处理"),
    SUCCESS("请求成功"),
    GET_CACHE_SUCCESS("获取缓存成功"),
    CACHE_NODIFF_WITH_SERVER("缓存与服务端数据一致"),
    CANCLE("请求已取消"),
    NO_NETWORK("当前网络不给力，请稍后重试"),
    PARSE_ERROR("数据解析错误"),
    BAD_REQUEST("请求参数错误"),
    UNAUTHORIZED("未授权，请重新登录"),
    NOT_FOUND("请求的资源不存在"),
    REQUEST_TIMEOUT("请求超时"),
    SC_MOVED_TEMPORARILY("请求被重定向"),
    INTERNAL_SERVER_ERROR("服务器繁忙，请稍后重试"),
    OTHER_HTTPERROR("网络请求失败，请稍后重试");

    /**
     * Set once in the constructor and never changed, so every constant keeps one message.
     */
    private final String message;

    RequestError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
