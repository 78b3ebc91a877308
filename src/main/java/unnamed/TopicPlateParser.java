/*
 * Parses a favourite-thread list from JSON into TopicPlate objects and merges them into a shared
 * favourites cache, which it fetches from the view cache manager and also returns. With refresh
 * set, the parsed page replaces the cached list; without it, the page is appended to the list. A
 * response with no Variables object, or a page with fewer than ten threads, marks the cache as
 * fully loaded so that paging can stop.
 */
package unnamed;

import com.torvara.android.cachebean.MyFavoriteCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.social.TopicPlate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class TopicPlateParser extends JsonParser<HotelDetailResult> {
    private MyFavoriteCacheBean favoriteCache;
    private boolean refresh;

    public TopicPlateParser(boolean refresh) {
        favoriteCache = (MyFavoriteCacheBean) ViewCacheManager
                .getCacheFromTag("75");
        this.refresh = refresh;
    }

    @Override
    public HotelDetailResult parse(String jsonStr) throws Exception {
        JSONObject root = new JSONObject(jsonStr);
        // A missing Variables object is treated as the end of the data. On refresh the cached list
        // is emptied, and in both cases everything is marked as loaded.
        if(root.optJSONObject("Variables") == null) {
            if(refresh) {
                favoriteCache.getMyFavorite().clear();
            }
            favoriteCache.setAllLoaded(true);
            return favoriteCache;
        }
        JSONObject threadsObject = root.optJSONObject("Variables").optJSONObject("threads");
        JSONObject avatarsObject = root.optJSONObject("Variables").optJSONObject("avatars");
        List<TopicPlate> myFavorite = new ArrayList<TopicPlate>();

        if(threadsObject != null) {
            Iterator<String> threads = threadsObject.keys();
            String key;
            JSONObject threadObj;
            TopicPlate topicPlate;
            for (; threads.hasNext();) {
                key = threads.next();
                threadObj = threadsObject.optJSONObject(key);
                topicPlate = new TopicPlate();
                topicPlate.setTid(threadObj.optString("tid"));
                topicPlate.setFid(threadObj.optString("fid"));
                topicPlate.setAuthor(threadObj.optString("author"));
                topicPlate.setAuthorid(threadObj.optString("authorid"));
                topicPlate.setSubject(threadObj.optString("subject"));
                topicPlate.setDateline(threadObj.optString("dateline"));
                topicPlate.setLastpost(threadObj.optString("lastpost"));
                topicPlate.setLastposter(threadObj.optString("lastposter"));
                topicPlate.setReplies(threadObj.optString("replies"));
                topicPlate.setDisplayorder(threadObj.optInt("displayorder"));
                topicPlate.setDigest(threadObj.optString("digest"));
                // attachment uses optString like the others, so a thread without it still
                // parses. Missing fields default to "" or 0.
                topicPlate.setAttachment(threadObj.optString("attachment"));
                topicPlate.setViews(threadObj.optString("views"));
                // Avatars are keyed by author name, so each thread looks up the avatar of its own
                // author. With no avatars object, the avatar is left unset.
                if (avatarsObject != null) {
                    topicPlate.setAvatar(avatarsObject.optString(threadObj.optString("author")));
                }
                myFavorite.add(topicPlate);
            }
        }
        // Only this page is sorted; an appended page is not merged into the order of the threads
        // already cached.
        Collections.sort(myFavorite, new LastPostComparator());
        if(refresh) {
            favoriteCache.setMyFavorite(myFavorite);
            // A refresh clears allLoaded so that paging can start again, unless the check below
            // sets it straight back.
            favoriteCache.setAllLoaded(false);
        } else {
            favoriteCache.getMyFavorite().addAll(myFavorite);
        }
        // A short page, for example seven threads, marks everything as loaded. This applies even
        // right after a refresh has cleared the flag.
        if(myFavorite.size() < 10) {
            favoriteCache.setAllLoaded(true);
        }
        return favoriteCache;
    }

    private class LastPostComparator implements Comparator<TopicPlate> {

        @Override
        public int compare(TopicPlate o1, TopicPlate o2) {
            // The arguments are swapped, so threads sort by lastpost in descending string order;
            // for equal-length values, "1700" comes before "1600".
            return o2.getLastpost().compareTo(o1.getLastpost());
        }

    }

}
