/*
 * Client for order GET requests to a fixed host, sent through a handler that adds a Cookie header.
 * submitOrder turns the parameter map into name-value pairs after a fixed action pair, reports the
 * order to analytics, then sends the request. sendVerificationCode sends a mobile number along
 * with the current time in milliseconds. The Cookie header combines the stored login cookie with
 * UTM fields for source, medium, channel and content.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torvara.android.bin.OerInfo;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.squareup.okhttp.Headers;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderSubmitClient extends ApiRequest2 {

    public OrderSubmitClient() {
    }

    public OrderSubmitClient(RequestConfig config) {
        super(config);
    }

    @Override
    protected void init(RequestConfig config) {
        super.host = "n.portal.example";
        super.init(config);
    }

    @Override
    protected void initExecutor() {
        super.executor = new CookieAwareRequest();
    }

    public void submitOrder(final BusinessHandler handler,
                            final HashMap<String, String> paramsMap) {

        final ArrayList<NameValuePair> pairs = new ArrayList<>();

        pairs.add(new BasicNameValuePair("act", "createorder"));

        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            // Entries with a null key or value are not sent; the action pair always comes first.
            if (entry.getKey() != null && entry.getValue() != null) {
                pairs.add(new BasicNameValuePair(entry.getKey().toString(), entry.getValue().toString()));
            }
        }
        // Reporting runs before sending and uses the whole map, including entries dropped above.
        reportOrderInfo(paramsMap);
        sendGet(handler, new OrderRequest(), "/order", pairs);
    }

    /**
     * 上报统计数据
     */
    private void reportOrderInfo(HashMap<String, String> paramsMap) {
        String mapStr = JSON.toJSONString(paramsMap);
        // The map is round-tripped through JSON so its keys fill OerInfo fields by name.
        OerInfo info = JsonUtils.parseObject(mapStr, OerInfo.class);
        // When the map has no hotel id, the remark field is parsed as JSON to supply the hotel id
        // and name. A parse failure is only printed, so tracking still runs.
        if (TextUtils.isEmpty(info.getHotel_id())) {
            try {
                RemarkInfo remarkInfo = JsonUtils.parseObject(info.getRemark(), RemarkInfo.class);
                if (remarkInfo != null) {
                    info.setHotel_id(remarkInfo.getHotelId());
                    info.setHotel(remarkInfo.getHotel());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Analytics.orderTracker.trackOrderInfo(info, info.getService_type());
    }

    public void sendVerificationCode(final BusinessHandler handler, String mobile) {

        // The time is sent as decimal milliseconds by string concatenation.
        sendGetPairs(handler, new SaveRequest(), "/verification/appSend",
                new BasicNameValuePair("mobile", mobile),
                new BasicNameValuePair("time", System.currentTimeMillis() + ""));
    }

    private static class CookieAwareRequest extends BaseRequestHandler {

        @Override
        protected Headers buildHeaders(ArrayList<NameValuePair> pairs) {
            final Headers requestParams =
                super.buildHeaders(pairs);
            final Headers.Builder requestParamsBuilder = requestParams.newBuilder();

            // With no stored login cookie the default is empty, so the header value then begins
            // with a bare semicolon.
            String cookie = PreferenceStore.getInstance().getString("login_cookie", "");
            // Builds e.g.
            // cookie;utm_source=App;utm_medium=Android;utm_campaign=<channel>;utm_content=<content>;utm_term=
            // with utm_term left empty.
            StringBuffer buf = new StringBuffer().append(cookie).append(";")
                .append("utm_source").append("=").append("App").append(";")
                .append("utm_medium").append("=").append("Android").append(";")
                .append("utm_campaign").append("=").append(AppInfo.getChannel()).append(";")
                .append("utm_content").append("=").append(AppEnvironment.getUtmContent()).append(";")
                .append("utm_term").append("=");
            // Uses add, so a Cookie header already in the base headers is kept beside this one.
            requestParamsBuilder.add("Cookie", buf.toString());
            return requestParamsBuilder.build();
        }
    }

}
