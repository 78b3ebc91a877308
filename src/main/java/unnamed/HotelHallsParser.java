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
		JSONObject object = JSON.parseObject(json);
		if (!"1".equals(object.getString("code"))) {
			throw new Exception(object.getString("msg"));
		}
		JSONObject data = object.getJSONObject("data");
		JSONArray list = data == null ? null : data.getJSONArray("list");
		cacheBean.setHalls(HotelDetailParser.parseHalls(list == null ? new JSONArray() : list));
		return cacheBean;
	}
}
