/*
 * Turns a JSON card-list response into card details and stores them in a shared cache bean, which
 * it also returns. parse reads each entry of data.items into a CardDetail with its city list. It
 * fills one list with every card and six lists grouped by the numeric status. Then it writes the
 * count, the top-level msg and code, and all seven lists onto the bean. The bean is fetched from
 * ViewCacheManager once per parser instance, so whatever reads that cache sees the results of the
 * last successful parse.
 */
package unnamed;

import com.torvara.android.cachebean.ActivityCardsCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.card.CardDetail;
import com.torvara.android.model.more.City;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardListParser extends JsonParser<HotelDetailResult> {

    /**
     * Looked up when the parser is constructed, not on each parse, so every call on this instance
     * writes into the same bean object.
     */
    ActivityCardsCacheBean cardCache = (ActivityCardsCacheBean) ViewCacheManager.getCacheFromTag("33");

    @Override
    public HotelDetailResult parse(String jsonString) throws Exception {

        JSONObject jsonObject = new JSONObject(jsonString);

        // When data is missing or has no items key, nothing is written, and parse returns the bean
        // with whatever an earlier parse left in it.
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject != null) {
            if (dataObject.has("items")) {
                Logger5.error(dataObject.toString());
                String cardCount = dataObject.optString("count");
                JSONArray cardsArray = dataObject.optJSONArray("items");

                ArrayList<CardDetail> cardDetails = new ArrayList<>();
                ArrayList<CardDetail> noUsedDetails = new ArrayList<>();
                ArrayList<CardDetail> validDetails = new ArrayList<>();
                ArrayList<CardDetail> verifyDetails = new ArrayList<>();
                ArrayList<CardDetail> usedDetails = new ArrayList<>();
                ArrayList<CardDetail> rejectDetails = new ArrayList<>();
                ArrayList<CardDetail> timeOutDetails = new ArrayList<>();

                // Every card lands in cardDetails, and at most one status list also receives it,
                // so the status lists together never hold more entries than the full list.
                for (int i = 0; i < cardsArray.length(); i++) {
                    JSONObject card = cardsArray.optJSONObject(i);
                    String id = card.optString("id");
                    String name = card.optString("name");
                    String status = card.optString("status");
                    String doublePrice = card.optString("price");
                    String coupon_id = card.optString("coupon_id");
                    String created = card.optString("created");
                    String valid_to = card.optString("valid_to");
                    // 使用条件
                    String desc = card.optString("desc");
                    // 使用规则
                    String rule = card.optString("rule");
                    String status_name = card.optString("status_name");
                    String action = card.optString("action");
                    String action_name = card.optString("action_name");

                    JSONArray cityList = card.optJSONArray("city_list");

                    ArrayList<City> cityInfos = new ArrayList<>();
                    // A card without city_list gets an empty city list rather than null, because
                    // the null check ends the loop before the first pass.
                    for (int j = 0; cityList != null && j < cityList.length(); j++) {
                        JSONObject cityObject = cityList.optJSONObject(j);
                        String city_id = cityObject.optString("city_id");
                        String city_cn_name = cityObject.optString("city");
                        String city_en_name = cityObject.optString("city_en");
                        City city = new City();
                        city.setId(city_id);
                        city.setNameCn(city_cn_name);
                        city.setNameEn(city_en_name);
                        // The short name is filled from the English name, so both fields hold the
                        // same value.
                        city.setShortName(city_en_name);
                        cityInfos.add(city);
                    }
                    String biz_type = card.optString("biz_type_id");
                    String only = card.optString("only");
                    String cityOther = card.optString("city_other");

                    CardDetail detail = new CardDetail();
                    detail.setId(id);
                    detail.setName(name);
                    detail.setStatus(status);
                    detail.setPrice(doublePrice);
                    detail.setCoupon_id(coupon_id);
                    // The response field created is stored as the start of validity.
                    detail.setValid_from(created);
                    detail.setValid_to(valid_to);
                    detail.setDesc(desc);
                    detail.setRule(rule);
                    detail.setStatus_name(status_name);
                    detail.setCityInfos(cityInfos);
                    detail.setBiz_type(biz_type);
                    detail.setOnly(only);
                    detail.setAction(action);
                    detail.setAction_name(action_name);
                    detail.setCityOther(cityOther);
                    // Only biz_type_id values "1", "2" and "3" get a display name. Any other value
                    // leaves the name unset on the detail.
                    if ("1".equals(biz_type)) {
                        detail.setBiz_type_name("婚宴");
                    } else if ("2".equals(biz_type)) {
                        detail.setBiz_type_name("拍婚纱照");
                    } else if ("3".equals(biz_type)) {
                        detail.setBiz_type_name("婚礼策划");
                    }
                    // Status 1 to 6 picks one of the six grouped lists. For example, status "4"
                    // goes to usedDetails. A status that yields any other number after
                    // NumberUtils.toInt is added only to the full list below.
                    switch (NumberUtils.toInt(status)) {
                        case 1:
                            noUsedDetails.add(detail);
                            break;
                        case 2:
                            validDetails.add(detail);
                            break;
                        case 3:
                            verifyDetails.add(detail);
                            break;
                        case 4:
                            usedDetails.add(detail);
                            break;
                        case 5:
                            rejectDetails.add(detail);
                            break;
                        case 6:
                            timeOutDetails.add(detail);
                            break;
                    }
                    cardDetails.add(detail);
                }

                // The bean's lists are replaced, not appended to, so results from an earlier parse
                // do not build up.
                cardCache.setCardCount(cardCount);
                cardCache.setMsg(jsonObject.optString("msg"));
                cardCache.setCode(jsonObject.optString("code"));
                cardCache.setCardDetails(cardDetails);
                cardCache.setNoUsedDetails(noUsedDetails);
                cardCache.setValidDetails(validDetails);
                cardCache.setVerifyDetails(verifyDetails);
                cardCache.setUsedDetails(usedDetails);
                cardCache.setRejectDetails(rejectDetails);
                cardCache.setTimeOutDetails(timeOutDetails);
            }
        }

        // The returned object is the cached bean itself, so callers and cache readers share the
        // same instance.
        return cardCache;
    }

}
