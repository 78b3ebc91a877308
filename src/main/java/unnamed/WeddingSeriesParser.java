/*
 * Parses a paged JSON response into a pair holding the server-reported total count and a list of
 * WeddingSeriesModel items. parse reads the "data" object, takes its "total", then walks its
 * "list" array and copies string fields from each element into a new model. The pair lets callers
 * compare how many items are loaded against the total.
 */
package unnamed;

import com.torvara.android.model.KeyValuePair;
import com.torvara.android.model.wedding.WeddingSeriesModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeddingSeriesParser extends JsonParser<KeyValuePair<Integer,ArrayList<WeddingSeriesModel>>> {
    @Override
    public KeyValuePair<Integer, ArrayList<WeddingSeriesModel>> parse(String json) throws Exception {
        JSONObject objectJson=new JSONObject(json);
        ArrayList<WeddingSeriesModel> result=new ArrayList<WeddingSeriesModel>();
        int total=0;
        // Without a "data" key the result is total 0 and an empty list rather than an error.
        if(objectJson.has("data"))
        {
          JSONObject data=objectJson.optJSONObject("data");
            JSONArray array=data.optJSONArray("list");
            // optInt falls back to 0 when "total" is absent or not numeric.
            total=data.optInt("total");
            if(array!=null)
            {
                for(int index=0;index<array.length();index++)
                {
                   JSONObject obj=array.optJSONObject(index);
                    WeddingSeriesModel series=new WeddingSeriesModel();
                    // optString returns an empty string for absent keys, so missing fields become
                    // "" rather than null; note that goodsId feeds cid and salesNum feeds saleNum.
                    series.setCid(obj.optString("goodsId"));
                    series.setGoods_cover(obj.optString("image"));
                    series.setName(obj.optString("name"));
                    series.setPrice(obj.optString("price"));
                    series.setMarketPrice(obj.optString("marketPrice"));
                    series.setBizName(obj.optString("bizName"));
                    series.setBizId(obj.optString("bizId"));
                    series.setSaleNum(obj.optString("salesNum"));
                    series.setHeaderImage(obj.optString("goodsHeaderImage"));
                    series.setRecommendFlag(obj.optString("recommendFlag"));
                    series.setSole(obj.optString("sole"));
                    series.setImg(obj.optString("img"));
                    series.setId(obj.optString("id"));
                    result.add(series);
                }
            }
        }
        return new KeyValuePair<Integer, ArrayList<WeddingSeriesModel>>(total,result);
    }
}
