package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.cachebean.HotelDetailCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.Image;

import java.util.ArrayList;

/**
 * The pictures of a hotel or of one hall ({"data":{"list":[{"img":…}]}}) into the image list of the
 * hotel cache (tag "22"), replacing what it held; returns that cache.
 */
public class HotelImagesParser extends JsonParser<HotelDetailResult> {

	private HotelDetailCacheBean cacheBean = (HotelDetailCacheBean) ViewCacheManager.getCacheFromTag("22");

	@Override
	public HotelDetailResult parse(String json) throws Exception {
		JSONArray list = HotelHallsParser.dataList(json);
		ArrayList<Image> images = cacheBean.getImageList();
		images.clear();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject item = list.getJSONObject(i);
				Image image = new Image();
				image.setPath(item.containsKey("img") ? item.getString("img") : item.getString("path"));
				images.add(image);
			}
		}
		return cacheBean;
	}
}
