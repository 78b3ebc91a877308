/*
 * Parses a magazine issue response into a Magzine with its pages added in array order. A missing
 * "data" object makes parse throw, while a missing "content" array just gives no pages.
 */
package unnamed;

import com.torvara.android.model.discovery.Magzine;
import com.torvara.android.model.discovery.MagzinePage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A magazine issue from /new/hunpin/detail: data holds the issue, data.content its pages in order.
 */
public class DetailRequest extends JsonParser<Magzine> {

    @Override
    public Magzine parse(String jsonStr) throws Exception {
        JSONObject object = new JSONObject(jsonStr).getJSONObject("data");
        Magzine magzine = new Magzine();
        magzine.setId(object.optString("id"));
        magzine.setName(object.optString("name"));
        magzine.setCoverPath(object.optString("coverPath"));
        magzine.setRecommend(object.optString("recommend"));
        magzine.setWap_url(object.optString("wap_url"));
        JSONArray array = object.optJSONArray("content");
        int count = array == null ? 0 : array.length();
        for (int i = 0; i < count; i++) {
            JSONObject obj = array.getJSONObject(i);
            MagzinePage page = new MagzinePage();
            page.setId(obj.optString("id"));
            page.setName(obj.optString("name"));
            // When coverPath is absent, the page's imagePath is used instead.
            page.setCoverPath(obj.optString("coverPath", obj.optString("imagePath")));
            // Only the exact string "1" counts as collected.
            page.setIsCollect("1".equals(obj.optString("isCollect")));
            page.setCollectionCount(obj.optInt("collectionCount"));
            magzine.addNewPage(page);
        }
        // Without "totalImage", the number of pages parsed is used as the total.
        magzine.setTotalImage(object.optInt("totalImage", count));
        return magzine;
    }
}
