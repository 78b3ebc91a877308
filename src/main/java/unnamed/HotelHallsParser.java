package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;

/**
 * The banquet halls of a hotel ({"code":"1","data":{"list":[…]}}) into the hotel cache (tag "22"),
 * which the hall screens read; returns that cache. A failed answer throws with its message.
 */
public class HotelHallsParser extends JsonParser<HotelDetailResult> {

	private HotelDetailCacheBean cacheBean = (HotelDetailCacheBean) ViewCacheManager.getCacheFromTag("22");

	@Override
	public HotelDetailResult parse(String json) throws Exception {
		JSONArray list = dataList(json);
		cacheBean.setHalls(HotelDetailParser.parseHalls(list == null ? new JSONArray() : list));
		return cacheBean;
	}

	/**
	 * data.list of a hotel answer, null when it has none; a failed answer throws with its message.
	 * The hotel picture answers come the same way (HotelImagesParser).
	 */
	static JSONArray dataList(String json) throws Exception {
		JSONObject object = JSON.parseObject(json);
		if (!"1".equals(object.getString("code"))) {
			throw new Exception(object.getString("msg"));
		}
		JSONObject data = object.getJSONObject("data");
		return data == null ? null : data.getJSONArray("list");
	}
}
