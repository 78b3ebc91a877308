/*
 * Parses one page of the user's sent replies into Reply objects and merges them into the shared
 * "my posts" cache bean, which it returns. The cache is fetched once, in the constructor, so each
 * parse of this parser's instance writes to that same bean. A refresh, or a cache with no list
 * yet, replaces the list; any other call appends to it.
 */
package unnamed;

import com.torvara.android.cachebean.MyPostCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.social.Reply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Replies the user sent (module sentmyreply), in the same form as MyReplyParser reads, kept in the
 * "my posts" cache bean. A refresh replaces the list; fewer than 10 items marks the last page.
 */
public class SentReplyParser extends JsonParser<HotelDetailResult> {

    private boolean refresh;
    private MyPostCacheBean myPostCache;

    public SentReplyParser(boolean refresh) {
        // The cache is looked up under tag "77" when the parser is built, not on each parse.
        myPostCache = (MyPostCacheBean) ViewCacheManager.getCacheFromTag("77");
        this.refresh = refresh;
    }

    @Override
    public HotelDetailResult parse(String json) throws Exception {
        JSONObject variables = new JSONObject(json).optJSONObject("Variables");
        JSONArray jsarr = variables.optJSONArray("list");
        JSONObject avatars = variables.optJSONObject("avatars");
        List<Reply> replies = new ArrayList<Reply>();
        if (jsarr != null) {
            for (int i = 0; i < jsarr.length(); i++) {
                JSONObject jsobj = jsarr.optJSONObject(i);
                Reply reply = new Reply();
                if (avatars != null) {
                    // The avatars object is keyed by author name, so the avatar comes from the
                    // entry's author; an unknown author gives an empty string.
                    reply.setAvatar(avatars.optString(jsobj.optString("author")));
                }
                reply.setAuthor(jsobj.optString("author"));
                reply.setAuthorid(jsobj.optString("authorid"));
                reply.setDateline(jsobj.optString("dateline"));
                reply.setPid(jsobj.optString("pid", ""));
                reply.setTid(jsobj.optString("tid"));
                reply.setFid(jsobj.optString("fid"));
                reply.setSubject(jsobj.optString("subject"));
                reply.setReplies(jsobj.optInt("replies"));
                // Only "post" gives type 1, with the plain message. Any other value, including a
                // missing one, gives type 0: message1 becomes the quoted text, message2 the reply
                // itself, and src_author the quoted user.
                if ("post".equals(jsobj.optString("from_idtype"))) {
                    reply.setReplyType(1);
                    reply.setMessage(jsobj.optString("message"));
                } else {
                    reply.setReplyType(0);
                    reply.setQuote(jsobj.optString("message1"));
                    reply.setMessage(jsobj.optString("message2"));
                    reply.setUserName(jsobj.optString("src_author"));
                }
                replies.add(reply);
            }
        }
        // Replacing also clears allLoaded. Appending never clears it, so once it is set it stays
        // set until the next refresh.
        if (refresh || myPostCache.getMyPosts() == null) {
            myPostCache.setMyPosts(replies);
            myPostCache.setAllLoaded(false);
        } else {
            myPostCache.getMyPosts().addAll(replies);
        }
        // A short page means no more pages. For example, 7 items sets allLoaded, and an empty or
        // missing list (0 items) sets it too. Exactly 10 items leaves the flag as it was.
        if (replies.size() < 10) {
            myPostCache.setAllLoaded(true);
        }
        return myPostCache;
    }
}
