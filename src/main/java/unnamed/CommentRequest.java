/*
 * Sends comment-list GET requests to a fixed host, with headers that carry the stored login cookie
 * and an API version. init sets the host before running the base setup, and initExecutor swaps in
 * CookieRequestBuilder as the executor. requestComments builds a path scoped to the current city
 * and hands the parsed reply to the given handler.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import com.squareup.okhttp.Headers;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommentRequest extends ApiRequest2 {

    @Override
    protected void init(RequestConfig config) {
        host = "m.service.example";
        super.init(config);
    }

    @Override
    protected void initExecutor() {
        this.executor = new CookieRequestBuilder();
    }

    /**
     * 请求头中带上登录 cookie 和接口版本
     */
    public static class CookieRequestBuilder extends BaseRequestHandler {
        @Override
        protected Headers buildHeaders(ArrayList<NameValuePair> headerList) {
            // Starts from the base headers and appends to them; Headers.Builder.add keeps any
            // header of the same name that is already present.
            Headers.Builder builder = super.buildHeaders(headerList).newBuilder();
            String cookie = PreferenceStore.getInstance().getString("login_cookie", "");
            if (!TextUtils.isEmpty(cookie)) {
                builder.add("Cookie", cookie);
            }
            builder.add("X-Api-Version", "1.0");
            return builder.build();
        }
    }

    public void requestComments(BusinessHandler handler,String shopId, String page, String pageNum) {
        // With a city short name of bj, the path becomes /bj/HunYan/json/comments.
        String url = "/" + AppEnvironment.getCurrentCity().getShortName() +"/HunYan/json/comments";
        sendGetPairs(handler, new WeddingCommentParser(), url,
                new BasicNameValuePair("shopId", shopId),new BasicNameValuePair("page", page),new BasicNameValuePair("pageNum", pageNum));
    }

    public CommentRequest(RequestConfig config) {
        super(config);
    }

    public CommentRequest() {
        super();
    }

}
