/*
 * Turns a hotel-list JSON reply into a page result holding a total count and the hotels parsed
 * from hotelList.entities. Each entity becomes one Hotel, and plain fields are read with
 * optString, so absent keys become "". Several list fields are set only when their key exists.
 * total stays 0 when the reply has none, and a missing entities array gives an empty list.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.android.model.hotel.BizActivityModel;
import com.torvara.android.model.hotel.Hotel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelListParser extends JsonParser<PageResult<Integer, ArrayList<Hotel>>> {
    @Override
    public PageResult<Integer, ArrayList<Hotel>> parse(String result) throws Exception {
        JSONObject rootJO = new JSONObject(result);
        JSONObject body = rootJO.optJSONObject("hotelList");
        int total = 0;
        // optInt also falls back to 0 when the value is not numeric.
        if (body.has("total")) {
            total = body.optInt("total");
        }

        ArrayList<Hotel> hotels = new ArrayList<Hotel>();
        if (body.has("entities")) {
            JSONArray jsonArray = body.optJSONArray("entities");
            // Entities are read in array order, so the list keeps the server's ordering.
            if (jsonArray != null) {
                JSONObject jsonObject;
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonObject = jsonArray.optJSONObject(i);
                    String hid = jsonObject.optString("id");
                    String advertisement = jsonObject.optString("isAdvertisement");
                    String name = jsonObject.optString("name");
                    String region = jsonObject.optString("region");
                    // The address comes from the trading key, not from an address key.
                    String address = jsonObject.optString("trading");
                    // The app-specific cover is preferred; for example, an entity with appCover ""
                    // and cover set uses cover.
                    String cover = jsonObject.optString("appCover");
                    if (TextUtils.isEmpty(cover)) {
                        cover = jsonObject.optString("cover");
                    }
                    String hotelUrl = jsonObject.optString("url");
                    String minDeskCount = jsonObject.optString("deskMin");
                    String maxDeskCount = jsonObject.optString("deskMax");
                    String minPrice = jsonObject.optString("priceMin");// 获取单桌酒店最低价格
                    String maxPrice = jsonObject.optString("priceMax");
                    String type = jsonObject.optString("class");
                    String thridCall = jsonObject.optString("third_call");
                    String isFavorite = jsonObject.optString("is_favorite");
                    String layer = jsonObject.optString("layer");
                    Hotel hotel = new Hotel();
                    // Coupon-icon parsing is wrapped so that any exception there, such as a null
                    // from optJSONArray for a non-array value, is printed and only the icons are
                    // left unset.
                    if (jsonObject.has("couponIcon")) {
                        try {
                            JSONArray jsonArray1 = jsonObject.optJSONArray("couponIcon");
                            ArrayList<String> list = new ArrayList<String>();
                            // Each icon is kept as a string whatever its JSON type.
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                list.add(jsonArray1.optString(j));
                            }
                            hotel.setBizActivityIcons(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Errors inside activitys are not caught here, so they end the whole parse.
                    // Each activity keeps only the first entry of its text array, or "" when that
                    // array is absent or empty.
                    if (jsonObject.has("activitys")) {
                        ArrayList<BizActivityModel> list = new ArrayList<BizActivityModel>();
                        JSONArray activityJsonArray = jsonObject.optJSONArray("activitys");
                        for (int j = 0; j < activityJsonArray.length(); j++) {
                            BizActivityModel bizActivityModel = new BizActivityModel();
                            bizActivityModel.setTitle(activityJsonArray.optJSONObject(j).optString("title"));
                            bizActivityModel.setIcon(activityJsonArray.optJSONObject(j).optString("icon"));
                            JSONArray textArray = activityJsonArray.optJSONObject(j).optJSONArray("text");
                            if (textArray != null && textArray.length() > 0) {

                                bizActivityModel.setText(textArray.optString(0));
                            } else {

                                bizActivityModel.setText("");
                            }
                            list.add(bizActivityModel);
                        }
                        hotel.setBizActivityModels(list);
                    }
                    if (jsonObject.has("features")) {
                        JSONArray featuresArray = jsonObject.optJSONArray("features");
                        List<String> tagsList = new ArrayList<String>();
                        // At most four feature names are kept, so six features give the first
                        // four; getJSONObject throws if an element is not an object.
                        int length = featuresArray.length() <= 4 ? featuresArray.length() : 4;
                        for (int k = 0; k < length; k++) {
                            tagsList.add(featuresArray.getJSONObject(k).optString("name"));
                        }
                        hotel.setHotelTags(tagsList);
                    }

                    if (jsonObject.has("qualityTags")) {
                        // getJSONArray throws if qualityTags is not an array, which ends the whole
                        // parse.
                        JSONArray qualityTagsArray = jsonObject.getJSONArray("qualityTags");
                        List<String> qualityTags = new ArrayList<String>();
                        for (int k = 0; k < qualityTagsArray.length(); k++) {
                            qualityTags.add(qualityTagsArray.getString(k));
                        }
                        hotel.setQualityTags(qualityTags);
                    }

                    // An absent or empty starLevel is stored as "0", so the score is never empty.
                    String score = jsonObject.optString("starLevel");
                    if (TextUtils.isEmpty(score)) {
                        score = "0";
                    }
                    hotel.setScore(score);
                    // getJSONArray throws when promotions is missing or not an array, so every
                    // entity must carry one or the parse fails.
                    hotel.promotions = jsonObject.getJSONArray("promotions");
                    hotel.setAddress(address);
                    hotel.setHotelName(name);
                    hotel.setMaxPrice(maxPrice);
                    hotel.setMinPrice(minPrice);
                    hotel.setImageUrl(cover);
                    hotel.setMaxDeskCount(maxDeskCount);
                    hotel.setMinDeskCount(minDeskCount);
                    hotel.setRegion(region);
                    hotel.setType(type);
                    hotel.setHotelId(hid);
                    hotel.setHotelUrl(hotelUrl);
                    hotel.setThridCall(thridCall);
                    hotel.setIsFavorite(isFavorite);
                    hotel.setLayer(layer);
                    hotel.setIsAdvertisement(advertisement);
                    // hasVideo and isvr are set only when present, and Hotel's own defaults stand
                    // otherwise.
                    if (jsonObject.has("hasVideo")) {
                        hotel.setHasVideo(jsonObject.optString("hasVideo"));
                    }
                    if (jsonObject.has("isvr")) {
                        hotel.setHasVR(jsonObject.optString("isvr"));
                    }
                    hotels.add(hotel);
                }

            }

        }
        // The total is the server's count and does not depend on how many hotels this page parsed.
        return new PageResult<Integer, ArrayList<Hotel>>(total, hotels);
    }
}
