package unnamed;

import android.text.TextUtils;

import com.torvara.android.model.hotel.Hotel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The hotels recommended beside a hotel's detail (a JSON array) as Hotel items, with the fields the
 * recommendation rows show; the app cover is preferred to the cover.
 */
public class RecommendParser extends JsonParser<ArrayList<Hotel>> {

    @Override
    public ArrayList<Hotel> parse(String json) throws Exception {
        ArrayList<Hotel> hotels = new ArrayList<Hotel>();
        if (TextUtils.isEmpty(json)) {
            return hotels;
        }
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            Hotel hotel = new Hotel();
            hotel.setHotelId(item.optString("id"));
            hotel.setHotelName(item.optString("name"));
            String cover = item.optString("appCover");
            hotel.setImageUrl(TextUtils.isEmpty(cover) ? item.optString("cover") : cover);
            hotel.setHotelUrl(item.optString("url"));
            hotel.setMinPrice(item.optString("priceMin"));
            hotel.setMaxPrice(item.optString("priceMax"));
            hotel.setMinDeskCount(item.optString("deskMin"));
            hotel.setMaxDeskCount(item.optString("deskMax"));
            hotel.setType(item.optString("class"));
            hotel.setTrading(item.optString("trading"));
            hotel.setRegion(item.optString("region"));
            hotel.setScore(item.optString("score"));
            hotel.setHasVR(item.optString("isvr"));
            hotel.setHasVideo(item.optString("hasVideo"));
            hotels.add(hotel);
        }
        return hotels;
    }
}
