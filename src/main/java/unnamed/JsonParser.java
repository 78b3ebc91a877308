package unnamed;

/**
 * 服务端返回文本的解析器：请求成功后在后台线程上调用 parse，返回值交给 BusinessHandler.onSuccess。
 * parse 抛出异常时请求状态记为 RequestError.PARSE_ERROR。
 */
public abstract class JsonParser<T> {

    public abstract T parse(String json) throws Exception;
}
