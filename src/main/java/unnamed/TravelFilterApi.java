package unnamed;

import com.torvara.android.model.travel.TravelFilterModel;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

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
                model.setSjDestList(WeddingTagParser.tags(data, "sjDest"));
                model.setSjPriceList(WeddingTagParser.tags(data, "sjPrice"));
                model.setSjServiceList(WeddingTagParser.tags(data, "sjService"));
                model.setSjSortList(WeddingTagParser.tags(data, "sjSort"));
                model.setTxDestList(WeddingTagParser.tags(data, "txDest"));
                model.setTxPriceList(WeddingTagParser.tags(data, "txPrice"));
                model.setTxSortList(WeddingTagParser.tags(data, "txSort"));
                model.setTxTypeList(WeddingTagParser.tags(data, "txType"));
                model.setZpDestList(WeddingTagParser.tags(data, "zpDest"));
                model.setZpPageTypeList(WeddingTagParser.tags(data, "zpPageType"));
                return model;
            }
        }, "/new/travel/tag", new BasicNameValuePair("cityId", AppEnvironment.getCurrentCity().getId()));
    }
}
