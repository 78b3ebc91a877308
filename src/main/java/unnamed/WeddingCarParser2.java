/*
 * Parses a wedding-car list response into a WeddingCarListModel of the total count and the items
 * on this page. Only a "code" of "1" is read as success; any other code gives null.
 */
package unnamed;

import com.torvara.android.model.weddingCar.WeddingCar;
import com.torvara.android.model.weddingCar.WeddingCarListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeddingCarParser2 extends JsonParser {

	@Override
	public Object parse(String json) throws Exception {
		JSONObject object = new JSONObject(json);
		// getString throws if "code" is absent, so a response without a code fails rather than
		// returning null.
		if ("1".equals(object.getString("code"))) {
			JSONObject data = object.getJSONObject("data");
			int count = data.optInt("count");
			List<WeddingCar> items = new ArrayList<WeddingCar>();
			JSONArray array = data.getJSONArray("items");
			int len=array.length();
			for (int i = 0; i < len; i++) {
				JSONObject jo = array.getJSONObject(i);
				WeddingCar wedding = new WeddingCar();
				wedding.setId(jo.optString("id"));
				wedding.setTitle(jo.optString("title"));
				wedding.setHot(jo.optInt("hot"));
				wedding.setPriceMin(jo.optString("priceMin"));
				// The price unit is taken from the "serviceTime" field.
				wedding.setPriceUnit(jo.optString("serviceTime"));
				wedding.setOriginalPriceMin(jo.optString("originalPriceMin"));
				final List<String> imgs = new ArrayList<String>();
				// Each item gets a one-element image list; a missing "img" adds an empty string.
				imgs.add(jo.optString("img"));
				wedding.setImgs(imgs);
				// The overall count is copied onto every item, so every item carries the same
				// total.
				wedding.setCount(count);
				items.add(wedding);
			}
			return new WeddingCarListModel(count, items);
		} else {
			return null;
		}
	}

}
