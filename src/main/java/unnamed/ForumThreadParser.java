/*
 * Parses a board page into the forum cache bean and returns this page's normal threads with the
 * board's thread count. The three flags are fields kept between calls, so a caller sets them
 * before each parse. The cache bean under tag "71" must already be registered. The answer must
 * have a Variables object, or parsing throws.
 */
package unnamed;

import com.torvara.android.cachebean.UserSocialCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.social.TopicPlate;
import com.torvara.android.model.social.TopicPlateModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a board (module dxl_app_forumdisplay): Variables.forum describes the board and
 * Variables.forum_threadlist holds its threads. Sticky threads (displayorder above 0) go to the
 * stick list, the others to the list of the current mode (digest, by date, or all) of the shared
 * forum cache bean; the first page replaces that list, later pages are appended.
 */
public class ForumThreadParser extends JsonParser<TopicPlateModel> {

    private boolean firstPage;
    private boolean orderByDate;
    private boolean digestOnly;

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public void setOrderByDate(boolean orderByDate) {
        this.orderByDate = orderByDate;
    }

    public void setDigestOnly(boolean digestOnly) {
        this.digestOnly = digestOnly;
    }

    @Override
    public TopicPlateModel parse(String json) throws Exception {
        UserSocialCacheBean cacheBean = (UserSocialCacheBean) ViewCacheManager.getCacheFromTag("71");
        JSONObject variables = new JSONObject(json).getJSONObject("Variables");
        JSONObject forum = variables.optJSONObject("forum");
        // Stays 0 when the answer has no forum object.
        int total = 0;
        if (forum != null) {
            cacheBean.setDescription(forum.optString("description"));
            cacheBean.setIcon(forum.optString("icon"));
            cacheBean.setThreadcount(forum.optString("threads"));
            cacheBean.setPost(forum.optString("posts"));
            total = forum.optInt("threads");
        }
        // Set only when present, so a page without it leaves the earlier formhash in place.
        if (variables.has("formhash")) {
            cacheBean.setFormhash(variables.optString("formhash"));
        }

        List<TopicPlate> sticks = new ArrayList<TopicPlate>();
        List<TopicPlate> threads = new ArrayList<TopicPlate>();
        JSONArray array = variables.optJSONArray("forum_threadlist");
        JSONObject avatars = variables.optJSONObject("avatars");
        int length = array == null ? 0 : array.length();
        for (int i = 0; i < length; i++) {
            TopicPlate plate = plate(array.getJSONObject(i), avatars);
            // For example, displayorder values 0, 2, 0 give one sticky thread and two normal ones;
            // a missing displayorder reads as 0.
            if (plate.getDisplayorder() > 0) {
                sticks.add(plate);
            } else {
                threads.add(plate);
            }
        }

        // Stickies are stored only for the first page, so sticky threads on later pages are not
        // kept.
        if (firstPage) {
            cacheBean.setListStickPlates(sticks);
        }
        List<TopicPlate> target;
        // digestOnly takes precedence over orderByDate; when neither is set, the origin list is
        // used.
        if (digestOnly) {
            target = cacheBean.getListDigestTopicPlates();
        } else if (orderByDate) {
            target = cacheBean.getListTopicPlates();
        } else {
            target = cacheBean.getListOriginTopicPlates();
        }
        // The first page clears the list before adding and later pages append, so pages must be
        // parsed in order.
        if (firstPage) {
            target.clear();
        }
        target.addAll(threads);
        // The returned model holds only this page's normal threads, not the stickies.
        return new TopicPlateModel(total, threads);
    }

    /** One thread of a forum list answer, with its author's avatar where the answer carries one. */
    static TopicPlate plate(JSONObject obj, JSONObject avatars) {
        TopicPlate plate = new TopicPlate();
        plate.setTid(obj.optString("tid"));
        plate.setFid(obj.optString("fid"));
        plate.setAuthor(obj.optString("author"));
        plate.setAuthorid(obj.optString("authorid"));
        plate.setSubject(obj.optString("subject"));
        plate.setDateline(obj.optString("dateline"));
        plate.setLastpost(obj.optString("lastpost"));
        plate.setLastposter(obj.optString("lastposter"));
        plate.setReplies(obj.optString("replies"));
        plate.setViews(obj.optString("views"));
        plate.setDigest(obj.optString("digest"));
        plate.setAttachment(obj.optString("attachment"));
        plate.setDisplayorder(obj.optInt("displayorder"));
        // Avatars are keyed by author name, not by author id.
        if (avatars != null) {
            plate.setAvatar(avatars.optString(obj.optString("author")));
        }
        return plate;
    }
}
