/*
 * Sends points and sign-in calls through ApiRequest2 for the user id from LoginHelper, choosing a
 * parser for each call. The share notice has no parser. SaveRequest reads sign info, sign-in, the
 * auto-login address and comment points. Inline parsers read the credit records and the search
 * icons.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.SearchIconBean;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分与签到：分享得积分（结果为原始文本）、签到信息、签到、积分商城的免登录地址、评论得积分（结果为 CodeMsgModel），
 * 以及搜索页的分类图标（SearchIconBean 列表）。
 */
public class PointsRequest extends ApiRequest2 {

    public PointsRequest() {
        // Every request made through this object shares this config, with the loading indicator
        // turned off.
        super(new RequestConfig().setShowLoading(false));
    }

    public void notifyShare(BusinessHandler handler) {
        sendPostPairs(handler, null, "/points/notifyShare",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    public void getSignInfo(BusinessHandler handler) {
        // getSignInfo and getAutoLoginUrl are GETs, while signIn and requestCommentPoints are
        // POSTs, all read by SaveRequest.
        sendGetPairs(handler, new SaveRequest(), "/points/getSignInfo",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    public void signIn(BusinessHandler handler) {
        sendPostPairs(handler, new SaveRequest(), "/points/signIn",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    public void getAutoLoginUrl(BusinessHandler handler) {
        sendGetPairs(handler, new SaveRequest(), "/points/getAutoLoginUrl",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    /**
     * 积分明细：type 1 为收入，2 为支出；从第 offset 条起取一页，回 {action, points, created（秒）} 的列表。
     */
    public void requestCredits(BusinessHandler handler, int type, int offset) {
        sendGetPairs(handler, new JsonParser<List<JSONObject>>() {
            @Override
            public List<JSONObject> parse(String json) throws Exception {
                List<JSONObject> records = new ArrayList<JSONObject>();
                // A reply without data or without data.list gives an empty list rather than null.
                // Each element is kept as its raw JSONObject, in the server's order.
                JSONObject data = new JSONObject(json).optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("list");
                for (int i = 0; list != null && i < list.length(); i++) {
                    // getJSONObject throws when an element is not an object, which fails the whole
                    // parse.
                    records.add(list.getJSONObject(i));
                }
                return records;
            }
        }, "/points/list",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("type", String.valueOf(type)),
                new BasicNameValuePair("offset", String.valueOf(offset)));
    }

    public void requestCommentPoints(BusinessHandler handler, String entityId, String serviceType) {
        sendPostPairs(handler, new SaveRequest(), "/points/requestCommentPoints",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("entity_id", entityId),
                new BasicNameValuePair("service_type", serviceType));
    }

    public void requestSearchIcons(BusinessHandler handler) {
        // The icons are requested for the id of the current city from AppEnvironment.
        sendGetPairs(handler, new JsonParser<List<SearchIconBean>>() {
            @Override
            public List<SearchIconBean> parse(String json) throws Exception {
                // fastjson maps the text returned by DataParser.list into a list of
                // SearchIconBean.
                return JSON.parseArray(DataParser.list(json), SearchIconBean.class);
            }
        }, "/points/requestSearchIcons",
                new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getId()));
    }
}
