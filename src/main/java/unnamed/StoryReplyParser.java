/*
 * Parses a reply page by reading data.items into StoryReply objects and data.total into a
 * StoryReplyCacheBean looked up from ViewCacheManager under tag "a3" when the parser is built. The
 * bean is changed in place and returned, so parses with replaceReplies false keep appending to its
 * reply list, while true replaces the list.
 */
package unnamed;

import com.torvara.android.cachebean.StoryReplyCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.story.StoryReply;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoryReplyParser extends JsonParser<StoryReplyCacheBean> {
    private boolean replaceReplies = false;
    /**
     * Looked up once per parser instance, and parse assumes it is non-null.
     */
    private StoryReplyCacheBean cacheBean = (StoryReplyCacheBean) ViewCacheManager.getCacheFromTag("a3");

    public StoryReplyParser(boolean replaceReplies) {
        this.replaceReplies = replaceReplies;
    }

    @Override
    public StoryReplyCacheBean parse(String jsonData) throws Exception {
        JSONObject jo = new JSONObject(jsonData);
        jo = jo.optJSONObject("data");
        // A missing data object or items array makes the next call throw, so parse fails instead
        // of returning an empty page.
        JSONArray array = jo.optJSONArray("items");
        List<StoryReply> tempList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject topicObject = array.getJSONObject(i);
            StoryReply r = new StoryReply();
            r.setUserName(topicObject.optString("username"));
            r.setAvatar(topicObject.optString("userpath"));
            r.setContent(topicObject.optString("content"));
            // create_time is converted to epoch milliseconds and stored as a decimal string.
            r.setPostDate(DateUtils.parseTimestamp(topicObject.optString("create_time")).getTimeInMillis()+"");
            tempList.add(r);
        }

        cacheBean.setTotal(jo.optInt("total"));
        if (replaceReplies) {
            cacheBean.setReplies(tempList);
        } else {
            cacheBean.getReplies().addAll(tempList);
        }
        return cacheBean;
    }
}
