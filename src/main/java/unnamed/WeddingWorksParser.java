/*
 * Parses an album list response into WeddingBizWorksModel objects and files them on the cached
 * WeddingBizWorksCacheBean under tag "84", in one of two lists chosen by the type given to the
 * constructor. The same list is returned to the caller and stored on the bean, together with the
 * data.total string.
 */
package unnamed;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizWorksCacheBean;
import com.torvara.android.model.wedding.WeddingBizWorksModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeddingWorksParser extends JsonParser<ArrayList<WeddingBizWorksModel>> {
    public WeddingWorksParser(String type, boolean isMember) {
        // The passed type always replaces the ZhaoPianJi default, because field initializers run
        // before the constructor body.
        this.type = type;
    }

    private String type = "ZhaoPianJi";

    @Override
    public ArrayList<WeddingBizWorksModel> parse(String json) throws Exception {
        WeddingBizWorksCacheBean cacheBean = (WeddingBizWorksCacheBean) ViewCacheManager.getCacheFromTag("84");
        JSONObject jsonDataObj = new JSONObject(json);
        JSONObject data = jsonDataObj.optJSONObject("data");
        ArrayList<WeddingBizWorksModel> modelLists = new ArrayList<WeddingBizWorksModel>();
        WeddingBizWorksModel model = null;
        // A missing or non-array list leaves modelLists empty, and that empty list still
        // overwrites the chosen list on the bean.
        if (data.has("list")) {
            JSONArray listsjsonArray = data.optJSONArray("list");
            if (listsjsonArray != null) {
                for (int i = 0; i < listsjsonArray.length(); i++) {
                    JSONObject album = listsjsonArray.optJSONObject(i);
                    model = new WeddingBizWorksModel();
                    model.setId(album.optString("albumId"));
                    model.setName(album.optString("name"));
                    model.setPhoto_count(album.optString("imageCount"));
                    model.setBiz(album.optString("biz"));
                    model.setCover(album.optString("image"));
                    model.setBiz_id(album.optString("bizId"));
                    model.setVisitCount(album.optString("visitCount"));
                    modelLists.add(model);
                }
            }


        }
        // Only the exact string ZhaoPianJi fills the guanzhao list and works total; any other
        // value, null included, fills the kezhao list and total.
        if ("ZhaoPianJi".equals(type)) {
            cacheBean.setWorksTotal(data.optString("total"));
            cacheBean.setGuanzhaoList(modelLists);
        } else {
            cacheBean.setKezhaoList(modelLists);
            cacheBean.setKezhaoTotal(data.optString("total"));
        }

        return modelLists;
    }

}
