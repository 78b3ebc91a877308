package unnamed;

import com.torvara.android.model.hotel.SearchTag;
import com.torvara.android.model.travel.TravelFilterModel;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The filters of the travel-photo channel for the current city (/new/travel/tag): for shops (sj)
 * their destinations, prices, services and sorts, for packages (tx) destinations, prices, sorts and
 * types, for cases (zp) destinations and page types; each an {id, name, url} list. The answer is a
 * TravelFilterModel; a list the answer lacks stays empty.
 */
public class TravelFilterApi extends ApiRequest2 {

    public TravelFilterApi() {
    }

    public TravelFilterApi(RequestConfig config) {
        super(config);
    }

    public void fetchFilters(BusinessHandler handler) {
        sendGetPairs(handler, new JsonParser<TravelFilterModel>() {
            @Override
            public TravelFilterModel parse(String json) throws Exception {
                JSONObject data = new JSONObject(json).optJSONObject("data");
                TravelFilterModel model = new TravelFilterModel();
                model.setSjDestList(tags(data, "sjDest"));
                model.setSjPriceList(tags(data, "sjPrice"));
                model.setSjServiceList(tags(data, "sjService"));
                model.setSjSortList(tags(data, "sjSort"));
                model.setTxDestList(tags(data, "txDest"));
                model.setTxPriceList(tags(data, "txPrice"));
                model.setTxSortList(tags(data, "txSort"));
                model.setTxTypeList(tags(data, "txType"));
                model.setZpDestList(tags(data, "zpDest"));
                model.setZpPageTypeList(tags(data, "zpPageType"));
                return model;
            }
        }, "/new/travel/tag", new BasicNameValuePair("cityId", AppEnvironment.getCurrentCity().getId()));
    }

    private static ArrayList<SearchTag> tags(JSONObject data, String key) {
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
