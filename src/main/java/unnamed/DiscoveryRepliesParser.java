/*
 * Turns a discovery-replies JSON response into DiscoveryReply objects and stores them in the view
 * cache registered under tag "dpl2". The same cache bean is returned, not a new one. A constructor
 * flag picks whether each parsed page replaces the cached replies or is added after them, so
 * repeated calls can build up a paged list.
 */
package unnamed;

import com.torvara.android.cachebean.DiscoveryReplyCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.discovery.DiscoveryReply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiscoveryRepliesParser extends JsonParser<DiscoveryReplyCacheBean> {

    private DiscoveryReplyCacheBean cache;

    /** When set, the parsed replies replace the cached ones instead of being appended. */
    private boolean replace = false;

    public DiscoveryRepliesParser(boolean replace) {
        // The cache is looked up once, at construction, so every parse call of this instance
        // writes into the same bean.
        this.cache = (DiscoveryReplyCacheBean) ViewCacheManager.getCacheFromTag("dpl2");
        this.replace = replace;
    }

    @Override
    public DiscoveryReplyCacheBean parse(String json) throws Exception {
        JSONObject data = new JSONObject(json).getJSONObject("data");
        JSONArray array = data.getJSONArray("lists");
        List<DiscoveryReply> replies = new ArrayList<DiscoveryReply>();
        int length = array.length();
        for (int i = 0; i < length; i++) {
            JSONObject jo = array.getJSONObject(i);
            DiscoveryReply reply = new DiscoveryReply();
            reply.setContent(jo.optString("content"));
            // The creation time is stored as a decimal string of epoch milliseconds, converted
            // through DateUtils.toCalendar.
            reply.setPostDate("" + DateUtils.toCalendar(jo.optString("createTime")).getTimeInMillis());
            JSONObject creator = jo.getJSONObject("creator");
            reply.setUserName(creator.optString("name"));
            reply.setAvatar(creator.optString("path"));
            replies.add(reply);
        }
        // A missing "count" gives a total of 0, because optInt falls back to 0.
        cache.setTotal(data.optInt("count"));
        // Example: with 10 replies cached and a page of 5 parsed, replace=false leaves 15 replies
        // and replace=true leaves 5.
        if (replace) {
            cache.setReplies(replies);
        } else {
            cache.getReplies().addAll(replies);
        }
        return cache;
    }
}
