/*
 * Takes the data part of the response through DataParser.data and rebuilds the wedding and hunqin
 * group maps with groups. It writes them and the coupon flag into the shared cache object, which
 * it also returns, so a repeated parse overwrites that same object.
 */
package unnamed;

import com.torvara.android.cachebean.SearchTagCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家筛选标签：data 为 {"wedding":{组名:[{id,name,value}...]},"hunqin":{...},"is_coupons":"0|1"}，
 * 写入筛选缓存（标签 "12"）的 wedding / hunqin 表。
 */
public class TagSearchParser extends JsonParser<SearchTagCacheBean> {

    @Override
    public SearchTagCacheBean parse(String json) throws Exception {
        JSONObject data = new JSONObject(DataParser.data(json));
        SearchTagCacheBean cache = (SearchTagCacheBean) ViewCacheManager.getCacheFromTag("12");
        cache.setWedding_hashMap(groups(data.optJSONObject("wedding"), "wedding"));
        cache.setHunqin_hashMap(groups(data.optJSONObject("hunqin"), "hunqin"));
        cache.setbIsCoupons(data.optString("is_coupons", "0"));
        return cache;
    }

    private static HashMap<String, ArrayList<SearchTag>> groups(JSONObject object, String type) {
        HashMap<String, ArrayList<SearchTag>> groups = new HashMap<>();
        // A missing section gives an empty map rather than null, so readers of the cache see an
        // empty table.
        if (object == null) return groups;
        Iterator<String> names = object.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONArray items = object.optJSONArray(name);
            ArrayList<SearchTag> tags = new ArrayList<>();
            // A group whose value is not an array still gets an entry, with an empty list.
            // Elements that are not objects are skipped.
            for (int i = 0; items != null && i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) continue;
                tags.add(new SearchTag(item.optString("id"), item.optString("name"), item.optString("value"), type));
            }
            groups.put(name, tags);
        }
        return groups;
    }
}
