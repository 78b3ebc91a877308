/*
 * Wraps one GET call to /search/search on ApiRequest2 and passes each filter as a query pair.
 */
package unnamed;

import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;

/**
 * 搜索：按关键字与服务类型查一页结果。不带解析器，onSuccess 收到的是原始 JSON 字符串
 * （{"code":1,"data":{"mix"|"hotels"|"weddings"|...:{"list":[...],"total":n}}}），由调用方按类型读取。
 */
public class SearchRequester extends ApiRequest2 {

    public SearchRequester() {
    }

    /**
     * The config is passed straight to ApiRequest2.
     */
    public SearchRequester(RequestConfig config) {
        super(config);
    }

    /**
     * serviceType 为空串时是综合搜索；page 从 1 开始。
     */
    public void search(BusinessHandler handler, String keyword, String serviceType, String info, String isOwn,
                       String cityId, String page, String pageSize) {
        // All seven filters go to sendGetPairs as name/value pairs, in this order. The strings are
        // passed as given, so paging values must already be text, e.g. page "2" with page_size
        // "20".
        sendGetPairs(handler, null, "/search/search",
                new BasicNameValuePair("keyword", keyword),
                new BasicNameValuePair("service_type", serviceType),
                new BasicNameValuePair("info", info),
                new BasicNameValuePair("is_own", isOwn),
                new BasicNameValuePair("city_id", cityId),
                new BasicNameValuePair("page", page),
                new BasicNameValuePair("page_size", pageSize));
    }
}
