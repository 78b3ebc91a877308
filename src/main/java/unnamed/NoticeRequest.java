/*
 * Each method sends one request through ApiRequest2's sendGetPairs or sendPostPairs, with the user
 * id pair first, and passes a parser that runs on the answer. The list parsers use Page to split
 * the answer's data into items and a total. They then merge those items into a cache bean found by
 * tag and return the bean, so the handler sees the whole list so far. The two parsers for tag "55"
 * write separate fields of the same bean: one holds the conversation list, the other holds the
 * messages of one conversation.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.cachebean.MsgNoticeCacheBean;
import com.torvara.android.cachebean.MsgSelfCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.message.MsgDetailModel;
import com.torvara.android.model.message.MsgListModel;
import com.torvara.android.model.message.NoticeModel;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 消息中心：通知列表（缓存标签 "54"）、私信会话列表与会话内消息（缓存标签 "55"）、发私信、标为已读。
 * 列表的一页为 {"data":{"list":[...],"total":n}}；offset 为 0（或第 1 页）时替换缓存里的列表，否则接在后面。
 */
public class NoticeRequest extends ApiRequest2 {

    public NoticeRequest() {
    }

    public NoticeRequest(RequestConfig config) {
        super(config);
    }

    /**
     * offset and refresh are final because the anonymous parser reads them later, when the answer
     * arrives.
     */
    public void fetchNotices(BusinessHandler handler, final int offset, int limit, int type, final boolean refresh) {
        sendGetPairs(handler, new JsonParser<MsgNoticeCacheBean>() {
            @Override
            public MsgNoticeCacheBean parse(String json) throws Exception {
                MsgNoticeCacheBean cache = (MsgNoticeCacheBean) ViewCacheManager.getCacheFromTag("54");
                Page<NoticeModel> page = new Page<>(json, NoticeModel.class);
                // With refresh or offset 0, join starts from null, so the page replaces the list.
                // Otherwise the cached list comes first and the page is appended, for example 20
                // cached plus 10 new gives 30.
                cache.setNoticeList(page.join(refresh || offset == 0 ? null : cache.getNoticeList()));
                cache.setNoticePageCount(page.total);
                // Compares the merged size with the server total. With a total of 25 and a limit
                // of 10, the third page brings the size to 25 and marks everything loaded. When
                // total is absent, Page uses the page's own size, so any page then counts as the
                // last.
                cache.setIsAllLoaded(cache.getNoticeList().size() >= page.total);
                return cache;
            }
        }, "/message/fetchNotices", userId(),
                new BasicNameValuePair("offset", String.valueOf(offset)),
                new BasicNameValuePair("limit", String.valueOf(limit)),
                new BasicNameValuePair("type", String.valueOf(type)));
    }

    /**
     * There is no refresh flag here, so only offset 0 replaces the conversation list. The page
     * value is sent to the server but plays no part in the merge.
     */
    public void request(BusinessHandler handler, final int offset, int limit, int page) {
        sendGetPairs(handler, new JsonParser<MsgSelfCacheBean>() {
            @Override
            public MsgSelfCacheBean parse(String json) throws Exception {
                MsgSelfCacheBean cache = (MsgSelfCacheBean) ViewCacheManager.getCacheFromTag("55");
                Page<MsgListModel> result = new Page<>(json, MsgListModel.class);
                cache.setMsgModelList(result.join(offset == 0 ? null : cache.getMsgModelList()));
                cache.setMsgListPageCount(result.total);
                cache.setIsAllLoaded(cache.getMsgModelList().size() >= result.total);
                return cache;
            }
        }, "/message/request", userId(),
                new BasicNameValuePair("offset", String.valueOf(offset)),
                new BasicNameValuePair("limit", String.valueOf(limit)),
                new BasicNameValuePair("page", String.valueOf(page)));
    }

    public void loadMessageDetails(BusinessHandler handler, String msgListId, String toUserId, final int page) {
        sendGetPairs(handler, new JsonParser<MsgSelfCacheBean>() {
            @Override
            public MsgSelfCacheBean parse(String json) throws Exception {
                MsgSelfCacheBean cache = (MsgSelfCacheBean) ViewCacheManager.getCacheFromTag("55");
                Page<MsgDetailModel> result = new Page<>(json, MsgDetailModel.class);
                // Page 1 or lower, including 0, replaces the messages; a later page is appended to
                // the cached ones. No all-loaded flag is set here; only the total count is stored.
                cache.setMsgDetailModelList(result.join(page <= 1 ? null : cache.getMsgDetailModelList()));
                cache.setMsgDetailCount(result.total);
                return cache;
            }
        }, "/message/loadMessageDetails", userId(),
                new BasicNameValuePair("msg_list_id", msgListId),
                new BasicNameValuePair("to_user_id", toUserId),
                new BasicNameValuePair("page", String.valueOf(page)));
    }

    /** The answer goes to the handler as its JSON text, which SelfMessageDetailActivity reads the code from. */
    public void sendMessage(BusinessHandler handler, String msgListId, String toUserId, String content) {
        // The parser returns the answer text unchanged, so the handler receives the raw JSON.
        sendPostPairs(handler, new JsonParser<String>() {
            @Override
            public String parse(String json) throws Exception {
                return json;
            }
        }, "/message/sendMessage", userId(),
                new BasicNameValuePair("msg_list_id", msgListId),
                new BasicNameValuePair("to_user_id", toUserId),
                new BasicNameValuePair("content", content));
    }

    public void markRead(BusinessHandler handler, String id) {
        sendPostPairs(handler, new SaveRequest(), "/message/markRead", userId(),
                new BasicNameValuePair("id", id));
    }

    /**
     * Built on each call, so every request carries whichever user id LoginHelper returns at that
     * moment.
     */
    private static BasicNameValuePair userId() {
        return new BasicNameValuePair("user_id", LoginHelper.getUserId());
    }

    /** 一页：条目与总数 */
    static class Page<T> {
        final List<T> items;
        final int total;

        Page(String json, Class<T> type) throws Exception {
            // The data may be an object with list and total, or a bare array; a bare array of 3
            // items gives a total of 3. Text that is neither gives no items and a total of 0.
            String data = DataParser.data(json);
            JSONObject object = data.trim().startsWith("{") ? new JSONObject(data) : new JSONObject();
            items = JSON.parseArray(data.trim().startsWith("[") ? data : object.optString("list", "[]"), type);
            total = object.optInt("total", items.size());
        }

        /**
         * Builds a new list instead of adding to before, so the cached list is left as it was
         * until the caller's setter stores the result.
         */
        List<T> join(List<T> before) {
            List<T> all = new ArrayList<>();
            if (before != null) all.addAll(before);
            all.addAll(items);
            return all;
        }
    }
}
