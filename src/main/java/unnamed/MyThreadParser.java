/*
 * Parses one page of the user's thread list into the shared cache bean looked up in the
 * constructor. It returns that same bean, so the caller always reads the whole list gathered so
 * far. Each entry of data is turned into a TopicPlate by ForumThreadParser.plate, together with
 * the page's avatars object.
 */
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
        // A missing Variables or data object leaves the page empty rather than failing, and the
        // check below then counts it as a short page.
        JSONObject variables = new JSONObject(json).optJSONObject("Variables");
        List<TopicPlate> threads = new ArrayList<TopicPlate>();
        JSONArray array = variables == null ? null : variables.optJSONArray("data");
        JSONObject avatars = variables == null ? null : variables.optJSONObject("avatars");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                threads.add(ForumThreadParser.plate(array.getJSONObject(i), avatars));
            }
        }
        // A refresh, or a first page when no list is cached yet, replaces the list and clears
        // allLoaded. A later page is appended to the cached list in place.
        if (refresh || myThreadCache.getMyThreads() == null) {
            myThreadCache.setMyThreads(threads);
            myThreadCache.setAllLoaded(false);
        } else {
            myThreadCache.getMyThreads().addAll(threads);
        }
        // This check comes after the branch, so a short refresh page also ends paging. For
        // example, 7 threads set allLoaded, while exactly 10 leave it false until a later page
        // comes back short.
        if (threads.size() < 10) {
            myThreadCache.setAllLoaded(true);
        }
        return myThreadCache;
    }
}
