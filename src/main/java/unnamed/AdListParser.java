/*
 * Turns a JSON response into a list of AdModel objects by reading the array at data.list and
 * copying each entry's imgsrc, link and title into a new model, keeping the array's order.
 */
package unnamed;

import com.torvara.android.model.more.AdModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListParser extends JsonParser<List<AdModel>> {
    @Override
    public List<AdModel> parse(String json) throws Exception {
        // getJSONObject and getJSONArray throw a JSONException when data or list is absent, so
        // parse fails instead of returning an empty list.
        JSONArray arrJson = new JSONObject(json).getJSONObject("data").getJSONArray("list");
        List<AdModel> adList = new ArrayList<AdModel>();
        for(int i = 0; i < arrJson.length(); i++) {
            JSONObject jsonAd = arrJson.optJSONObject(i);
            AdModel ad = new AdModel();
            ad.setImageUrl(jsonAd.optString("imgsrc"));
            ad.setTarget(jsonAd.optString("link"));
            ad.setTitle(jsonAd.optString("title"));
            adList.add(ad);
        }
        return adList;
    }

}
