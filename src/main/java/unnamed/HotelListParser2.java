/*
 * Parses a hotel-list JSON response into Hotel objects and merges them into a shared cache bean
 * fetched by tag "21" when the parser is built. parse reads hotelList.total and each entry of
 * hotelList.entities, copies string fields and optional arrays onto a new Hotel, then either
 * replaces the cached hotels (refresh) or appends to them. It returns the same cache bean, so
 * parses without refresh on one parser build up pages in order.
 */
package unnamed;

import com.torvara.android.cachebean.HotelListCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.BizActivityModel;
import com.torvara.android.model.hotel.Hotel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelListParser2 extends JsonParser<HotelDetailResult> {
    /**
     * Looked up once in the constructor. parse writes into it and returns it, so callers get the
     * cache bean itself, not a new result.
     */
    private HotelListCacheBean hotelCache;
    private boolean refresh = false;

    public HotelListParser2(String refresh) {
        hotelCache = (HotelListCacheBean) ViewCacheManager.getCacheFromTag("21");
        // Only the exact string "1" turns on refresh; any other value appends, and a null argument
        // throws NullPointerException.
        if (refresh.equals("1")) {
            this.refresh = true;
        } else {
            this.refresh = false;
        }
    }

    @Override
    public HotelDetailResult parse(String s) throws Exception {
        JSONObject root = new JSONObject(s);

        // hotelList must be present as a JSON object, because everything below reads from it.
        JSONObject hotelList = root.optJSONObject("hotelList");

        int total = 0;
        // total stays 0 when absent, and optInt also gives 0 for a value that is not a number.
        if (hotelList.has("total")) {
            total = hotelList.optInt("total");
        }
        ArrayList<Hotel> hotels = new ArrayList<>();
        if (hotelList.has("entities")) {
            JSONArray entities = hotelList.optJSONArray("entities");
            if (entities != null) {
                for (int i = 0; i < entities.length(); i++) {
                    JSONObject entry = entities.optJSONObject(i);
                    // optString returns "" for a missing key, so each of these fields is set to
                    // text rather than left unset.
                    String id = entry.optString("id");
                    String isAdvertisement = entry.optString("isAdvertisement");
                    String hotelName = entry.optString("name");
                    String region = entry.optString("region");
                    String address = entry.optString("address");
                    String imageUrl = entry.optString("cover");
                    String hotelUrl = entry.optString("url");
                    String minDesk = entry.optString("deskMin");
                    String maxDesk = entry.optString("deskMax");
                    String minPrice = entry.optString("priceMin");
                    String maxPrice = entry.optString("priceMax");
                    String type = entry.optString("class");
                    String thridCall = entry.optString("third_call");
                    String isFavorite = entry.optString("is_favorite");
                    String layer = entry.optString("layer");

                    Hotel advert = new Hotel();

                    if (entry.has("couponIcon")) {
                        // The try/catch means a couponIcon that is not an array, for which
                        // optJSONArray returns null, is logged and skipped without ending the
                        // whole parse.
                        try {
                            JSONArray couponIconArray = entry.optJSONArray("couponIcon");
                            ArrayList<String> couponIconList = new ArrayList<>();
                            for (int j = 0; j < couponIconArray.length(); j++) {
                                couponIconList.add(couponIconArray.optString(j));
                            }
                            advert.setBizActivityIcons(couponIconList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Each activity contributes its title, its icon and only the first entry of
                    // its text array, or "" when text is missing or empty.
                    if (entry.has("activitys")) {
                        ArrayList<BizActivityModel> list = new ArrayList<>();
                        JSONArray jsonArray = entry.optJSONArray("activitys");
                        for (int j = 0; j < jsonArray.length(); j++) {
                            BizActivityModel model = new BizActivityModel();
                            model.setTitle(jsonArray.optJSONObject(j).optString("title"));
                            model.setIcon(jsonArray.optJSONObject(j).optString("icon"));
                            JSONArray jsonArray1 = jsonArray.optJSONObject(j).optJSONArray("text");
                            if (jsonArray1 != null && jsonArray1.length() > 0) {
                                model.setText(jsonArray1.optString(0));
                            } else {
                                model.setText("");
                            }
                            list.add(model);
                        }
                        advert.setBizActivityModels(list);
                    }
                    // Only the name field of each feature object goes into the hotel tags, in
                    // array order.
                    if (entry.has("features")) {
                        JSONArray featureArray = entry.optJSONArray("features");
                        List<String> hotelTags = new ArrayList<>();
                        for (int j = 0; j < featureArray.length(); j++) {

                            String name = featureArray.getJSONObject(j).optString("name");

                            hotelTags.add(name);
                        }
                        advert.setHotelTags(hotelTags);
                    }

                    advert.setAddress(address);
                    advert.setHotelName(hotelName);
                    advert.setMaxPrice(maxPrice);
                    advert.setMinPrice(minPrice);
                    advert.setImageUrl(imageUrl);
                    advert.setMaxDeskCount(maxDesk);
                    advert.setMinDeskCount(minDesk);
                    advert.setRegion(region);
                    advert.setType(type);
                    advert.setHotelId(id);
                    advert.setHotelUrl(hotelUrl);
                    advert.setThridCall(thridCall);
                    advert.setIsFavorite(isFavorite);
                    advert.setLayer(layer);
                    advert.setIsAdvertisement(isAdvertisement);

                    // hasVideo and isvr are set only when present; otherwise the Hotel keeps its
                    // own default.
                    if (entry.has("hasVideo")) {
                        advert.setHasVideo(entry.optString("hasVideo"));
                    }

                    if (entry.has("isvr")){
                        advert.setHasVR(entry.optString("isvr"));
                    }

                    // qualityTags is read with the throwing getters, so a value that is not an
                    // array ends the parse with a JSONException.
                    if (entry.has("qualityTags")) {

                        JSONArray jsonArray = entry.getJSONArray("qualityTags");

                        List<String> qualityTags = new ArrayList<>();

                        for (int j = 0; j < jsonArray.length(); j++) {

                            String name = jsonArray.getString(j);

                            qualityTags.add(name);
                        }

                        advert.setQualityTags(qualityTags);
                    }

                    hotels.add(advert);
                }
            }
        }

        // Refresh clears the cached list in place and refills it, so anything holding that same
        // list object sees the new contents. Without refresh, this page is appended: a 20-hotel
        // first page then a 20-hotel second page leave 40 hotels in the cache.
        if (refresh) {
            ArrayList<Hotel> hotels2 = hotelCache.getHotels();
            hotels2.clear();
            hotels2.addAll(hotels);
        } else {
            hotelCache.getHotels().addAll(hotels);
        }
        // The count is overwritten with this response's total in both cases, and becomes 0 when
        // total is missing.
        hotelCache.setCount(total);
        return hotelCache;
    }
}
