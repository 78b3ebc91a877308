/*
 * Parses a forum list response into ForumPlate objects, stores them on a cached
 * UserSocialCacheBean and saves the response's formhash to the user_info preference store. The
 * returned object is that cached bean itself, not a new instance.
 */
package unnamed;

import com.torvara.android.cachebean.UserSocialCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.social.ForumPlate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ForumListParser extends JsonParser<HotelDetailResult> {
    
    @Override
    public HotelDetailResult parse(String date) throws Exception {
        final UserSocialCacheBean cacheBean = (UserSocialCacheBean) ViewCacheManager
                .getCacheFromTag("71");
        List<ForumPlate> damlCategorys = new ArrayList<ForumPlate>();
        JSONObject object = new JSONObject(date);
        JSONObject variables = object.getJSONObject("Variables");
        JSONArray array = variables.getJSONArray("forumlist");
        for (int i = 0; i < array.length(); i++) {
            ForumPlate forumPlate = new ForumPlate();
            JSONObject talkPlate = array.getJSONObject(i);
            forumPlate.setFid(talkPlate.getString("fid"));
            forumPlate.setName(talkPlate.getString("name"));
            forumPlate.setThreads(talkPlate.getString("threads"));
            // A blank num falls back to todayposts, which is then required: getString throws if it
            // is also missing.
            String nums = talkPlate.optString("num");
            if (nums == null || "".equals(nums)) {
                nums = talkPlate.getString("todayposts");
            }
            forumPlate.setPosts(nums);
            forumPlate.setDescription(talkPlate.optString("description"));
            forumPlate.setIcon(talkPlate.optString("icon"));
            damlCategorys.add(forumPlate);
        }
        cacheBean.setListForumPlates(damlCategorys);
        PreferenceStore store = PreferenceStore.getInstance("user_info");
        // When formhash is absent, an empty string is written in its place.
        store.putString("sns_formhash", variables.optString("formhash"));
        return cacheBean;
    }
}
