/*
 * Parses a fastjson reply into a HotelCouponModel. A code other than "1" throws with msg;
 * otherwise each entry of data.list becomes one HotelCouponBean holding its title and the strings
 * of its text array, in order.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.torvara.android.model.hotel.HotelCouponBean;
import com.torvara.android.model.hotel.HotelCouponModel;

import java.util.ArrayList;

/**
 * A hotel's events (member offers) as a HotelCouponModel: each event of data.list becomes a
 * coupon with its title and its lines of text.
 */
public class HotelEventsParser extends JsonParser<HotelCouponModel> {

	@Override
	public HotelCouponModel parse(String json) throws Exception {
		JSONObject object = JSON.parseObject(json);
		// A missing code fails here too, since null never equals "1".
		if (!"1".equals(object.getString("code"))) {
			throw new Exception(object.getString("msg"));
		}
		JSONObject data = object.getJSONObject("data");
		// A missing data object or list gives a model with an empty coupon list rather than null.
		JSONArray list = data == null ? null : data.getJSONArray("list");
		ArrayList<HotelCouponBean> coupons = new ArrayList<HotelCouponBean>();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				JSONObject item = list.getJSONObject(i);
				HotelCouponBean coupon = new HotelCouponBean();
				coupon.setTitle(item.getString("title"));
				ArrayList<String> contents = new ArrayList<String>();
				// An event without a text array gets an empty contents list.
				JSONArray text = item.getJSONArray("text");
				if (text != null) {
					for (int j = 0; j < text.size(); j++) {
						contents.add(text.getString(j));
					}
				}
				coupon.setContents(contents);
				coupons.add(coupon);
			}
		}
		HotelCouponModel model = new HotelCouponModel();
		model.setCouponBeans(coupons);
		return model;
	}
}
