package unnamed;

import com.torvara.android.cachebean.MyThreadCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.social.TopicPlate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's own threads (module mythread): Variables.data, kept in the "my threads" cache bean.
 * A refresh replaces the list; fewer than 10 threads marks the last page.
 */
public class MyThreadParser extends JsonParser<HotelDetailResult> {

    private boolean refresh;
    private MyThreadCacheBean myThreadCache;

    public MyThreadParser(boolean refresh) {
        myThreadCache = (MyThreadCacheBean) ViewCacheManager.getCacheFromTag("73");
        this.refresh = refresh;
    }

    @Override
    public HotelDetailResult parse(String json) throws Exception {
        JSONObject variables = new JSONObject(json).optJSONObject("Variables");
        List<TopicPlate> threads = new ArrayList<TopicPlate>();
        JSONArray array = variables == null ? null : variables.optJSONArray("data");
        JSONObject avatars = variables == null ? null : variables.optJSONObject("avatars");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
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
                if (avatars != null) {
                    plate.setAvatar(avatars.optString(obj.optString("author")));
                }
                threads.add(plate);
            }
        }
        if (refresh || myThreadCache.getMyThreads() == null) {
            myThreadCache.setMyThreads(threads);
            myThreadCache.setAllLoaded(false);
        } else {
            myThreadCache.getMyThreads().addAll(threads);
        }
        if (threads.size() < 10) {
            myThreadCache.setAllLoaded(true);
        }
        return myThreadCache;
    }
}
