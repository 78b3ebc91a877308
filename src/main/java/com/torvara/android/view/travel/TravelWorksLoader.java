package com.torvara.android.view.travel;

import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.travel.TravelWorksModel;
import com.torvara.android.model.travel.WorksParamModel;
import com.torvara.android.view.common.PageLoader;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiRequest2;
import unnamed.AppEnvironment;
import unnamed.JsonParser;
import unnamed.RouteHost;

/**
 * Loads the travel-shot works page by page for the query in a WorksParamModel (shop, works type,
 * feature): each load asks for the page after the last one loaded and hands that page's works to
 * the callback; the server's total and the pages loaded are kept for the list's load-more. A
 * failed page is not counted, so the next load asks for it again.
 */
public class TravelWorksLoader extends PageLoader {

    private WorksParamModel param = new WorksParamModel();
    private String destination = "";

    public TravelWorksLoader(RouteHost host) {
        super(host);
    }

    public void setParam(WorksParamModel param) {
        this.param = param;
    }

    /**
     * Only the works shot at this destination ("" for all).
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    @Override
    public void load() {
        new WorksRequest().loadWorks(newPageHandler(), param, destination, getOffset());
    }

    static class WorksRequest extends ApiRequest2 {

        void loadWorks(BusinessHandler handler, WorksParamModel param, String destination, int offset) {
            sendGetPairs(handler, new WorksParser(), "/new/wedding/photoalbumlist",
                    new BasicNameValuePair("bizId", param.getBizId()),
                    new BasicNameValuePair("works_type", param.getWorksType()),
                    new BasicNameValuePair("features", param.getWorksFeature()),
                    new BasicNameValuePair("travelDest", destination),
                    new BasicNameValuePair("offset", String.valueOf(offset)),
                    new BasicNameValuePair("limit", String.valueOf(PAGE_SIZE)),
                    new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getNameCn()));
        }
    }

    /**
     * {"data":{"list":[{albumId,bizId,name,image,visitCount,shopInfo:{name}}],"total":n}} as
     * KeyValuePair(total, works); without data the page is empty.
     */
    static class WorksParser extends JsonParser<KeyValuePair<Integer, ArrayList<TravelWorksModel>>> {

        @Override
        public KeyValuePair<Integer, ArrayList<TravelWorksModel>> parse(String json) throws Exception {
            ArrayList<TravelWorksModel> works = new ArrayList<TravelWorksModel>();
            JSONObject data = new JSONObject(json).optJSONObject("data");
            if (data == null) {
                return new KeyValuePair<Integer, ArrayList<TravelWorksModel>>(0, works);
            }
            JSONArray list = data.optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                TravelWorksModel model = new TravelWorksModel();
                model.setAlbumId(item.optString("albumId"));
                model.setBizId(item.optString("bizId"));
                model.setName(item.optString("name"));
                model.setImage(item.optString("image"));
                model.setVisitCount(item.optString("visitCount"));
                model.setTravelDest(item.optString("travelDest"));
                JSONObject shop = item.optJSONObject("shopInfo");
                model.setBizName(shop == null ? "" : shop.optString("name"));
                works.add(model);
            }
            return new KeyValuePair<Integer, ArrayList<TravelWorksModel>>(data.optInt("total"), works);
        }
    }
}
