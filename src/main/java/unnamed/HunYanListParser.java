package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.cachebean.SearchTagCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.SearchTag;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The hotel list's filter menu (regions, classes, tables, prices, features, sorts) into the hotel
 * tags of the search-tag cache (tag "12"), one tag list per key; returns that cache. A tag's url is
 * its value for the request (the menu item's id).
 */
public class HunYanListParser extends JsonParser<HotelDetailResult> {

	private static final String[] KEYS = {"region", "class", "desk", "price", "feature", "sort"};

	private SearchTagCacheBean cacheBean = (SearchTagCacheBean) ViewCacheManager.getCacheFromTag("12");

	@Override
	public HotelDetailResult parse(String json) throws Exception {
		JSONObject object = JSON.parseObject(json);
		if (!"1".equals(object.getString("code"))) {
			throw new Exception(object.getString("msg"));
		}
		JSONObject menu = object.getJSONObject("menu");
		if (menu == null && object.getJSONObject("data") != null) {
			menu = object.getJSONObject("data").getJSONObject("menu");
		}
		HashMap<String, ArrayList<SearchTag>> tags = cacheBean.getHotel_hashMap();
		if (menu != null) {
			for (String key : KEYS) {
				JSONArray items = menu.getJSONArray(key);
				if (items == null) {
					continue;
				}
				ArrayList<SearchTag> list = new ArrayList<SearchTag>();
				for (int i = 0; i < items.size(); i++) {
					JSONObject item = items.getJSONObject(i);
					list.add(new SearchTag(item.getString("id"), item.getString("name"), item.getString("id"), key));
				}
				tags.put(key, list);
			}
		}
		return cacheBean;
	}
}
