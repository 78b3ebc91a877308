package unnamed;

import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.wedding.WeddingFilterModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The filters of the photography channel for a city (/new/wedding/tag): for shops (sj) their
 * regions, prices and features, for packages (tx) prices and sorts, for works (zp) features and
 * page types; each an {id, name, url} list. A list the answer lacks stays empty.
 */
public class WeddingTagParser extends JsonParser<WeddingFilterModel> {

    @Override
    public WeddingFilterModel parse(String json) throws Exception {
        JSONObject data = new JSONObject(json).optJSONObject("data");
        WeddingFilterModel model = new WeddingFilterModel();
        model.setSjRegionList(tags(data, "sjRegion"));
        model.setSjPriceList(tags(data, "sjPrice"));
        model.setSjFeatureList(tags(data, "sjFeature"));
        model.setTxPriceList(tags(data, "txPrice"));
        model.setTxSortList(tags(data, "txSort"));
        model.setZpFeatureList(tags(data, "zpFeature"));
        model.setZpPageTypeList(tags(data, "zpPageType"));
        return model;
    }

    /**
     * The {id, name, url} list under key as search tags of that key; the travel filters read theirs
     * the same way.
     */
    static ArrayList<SearchTag> tags(JSONObject data, String key) {
        ArrayList<SearchTag> tags = new ArrayList<SearchTag>();
        JSONArray array = data == null ? null : data.optJSONArray(key);
        if (array == null) {
            return tags;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.optJSONObject(i);
            tags.add(new SearchTag(obj.optString("id"), obj.optString("name"), obj.optString("url"), key));
        }
        return tags;
    }
}
