/*
 * Parses a page of wedding businesses from a JSON response into WeddingBizModel objects, including
 * each business's event list and that event's text lines. It then merges the page into the shared
 * list cache fetched by tag. The searching flag selects which cached list is touched, search
 * results or the normal list, and firstPage decides whether the page replaces that list or is
 * appended to a copy of it. The returned list holds only the page just parsed.
 */
package unnamed;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizListCacheBean;
import com.torvara.android.model.wedding.WeddingActivitys;
import com.torvara.android.model.wedding.WeddingBizModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 婚礼商家解析
 */
public class WeddingBizListParser extends JsonParser<ArrayList<WeddingBizModel>> {
    private boolean searching = false;
    private boolean firstPage = true;

    public WeddingBizListParser(boolean searching, boolean firstPage) {
        this.searching = searching;
        this.firstPage = firstPage;
    }

    @Override
    public ArrayList<WeddingBizModel> parse(String data) throws Exception {
        ArrayList<WeddingBizModel> bizModels = null;
        // The cache object is fetched and cast before parsing, so the tag must map to a
        // WeddingBizListCacheBean; the total count and the lists are written into it.
        WeddingBizListCacheBean cacheBean = (WeddingBizListCacheBean) ViewCacheManager.getCacheFromTag("81");
        JSONObject obj = new JSONObject(data);
        // Without a top-level data key nothing is parsed and bizModels stays null, which is then
        // returned and, on a first page, stored in the cache.
        if (obj.has("data")) {
            JSONObject dataObj = obj.getJSONObject("data");
            JSONArray array = dataObj.getJSONArray("data");
            cacheBean.setnBizsCount(NumberUtils.parseInt(dataObj.optString("total")));
            bizModels = new ArrayList<WeddingBizModel>();
            for (int i = 0; i < array.length(); i++) {
                WeddingBizModel model = new WeddingBizModel();
                JSONObject modelObj = array.getJSONObject(i);

                // optJSONArray gives null when a key is absent, so these loops expect each
                // business to carry an event array and each event a text array.
                JSONArray eventArray = modelObj.optJSONArray("event");
                ArrayList<WeddingActivitys> activitys = new ArrayList<WeddingActivitys>();
                for (int j = 0; j < eventArray.length(); j++) {
                    JSONObject activityObj = eventArray.getJSONObject(j);
                    WeddingActivitys activity = new WeddingActivitys();
                    activity.setName(activityObj.optString("name"));
                    activity.setIcon(activityObj.optString("icon"));
                    // title is set only when present, so otherwise the activity keeps whatever
                    // default WeddingActivitys holds.
                    if (activityObj.has("title")) {
                        activity.setTitle(activityObj.optString("title"));
                    }

                    JSONArray textArray = activityObj.optJSONArray("text");
                    ArrayList<String> texts = new ArrayList<String>();
                    for (int k = 0; k < textArray.length(); k++) {
                        texts.add(textArray.optString(k));
                    }
                    activity.setTexts(texts);
                    activitys.add(activity);
                }

                model.setActivityses(activitys);
                model.setBack(modelObj.optString("back"));
                model.setBiz_id(modelObj.optString("biz_id"));
                model.setCity(modelObj.optString("city"));
                model.setCoupon_daodianli_name(modelObj.optString("coupon_daodianli_name"));
                model.setCoupon_putong_name(modelObj.optString("coupon_putong_name"));
                model.setFeatures(modelObj.optString("features"));
                model.setGoods_count(modelObj.optString("goods_count"));
                model.setGoods_cover(modelObj.optString("goods_cover"));
                model.setName(modelObj.optString("name"));
                model.setPrice_max(modelObj.optString("priceMax"));
                model.setPrice_min(modelObj.optString("priceMin"));
                model.setUrl(modelObj.optString("url"));
                // optInt returns 0 for a missing or non-numeric fu_flag, so only an explicit 1
                // marks the business as paid.
                int payStatus = modelObj.optInt("fu_flag");
                model.setIsPay(payStatus == 1 ? true : false);
                model.setBranch_region(modelObj.optString("branch_region"));
                model.setCooperating_flag(modelObj.optString("cooperating_flag"));
                model.setLayer(modelObj.optString("layer"));
                model.setTravelFlag(modelObj.optString("travelFlag"));
                model.setReviewMain(modelObj.optString("reviewMain"));
                model.setAlbumCount(modelObj.optString("albumCount"));
                model.setReviewCount(modelObj.optString("reviewCount"));

                model.setCouponExplicit(modelObj.optString("couponExplicit"));

                bizModels.add(model);
            }
        }

        // The current cached list is read before the cache is updated, so later pages can build on
        // the list already loaded.
        ArrayList<WeddingBizModel> models;
        if (searching) {
            models = cacheBean.getSearchbBizModels();
        } else {
            models = cacheBean.getBizModels();
        }

        if (firstPage) {
            Logger5.debug("isFirstPage");
            if (searching) {
                cacheBean.setSearchbBizModels(bizModels);
            } else {
                cacheBean.setBizModels(bizModels);
            }
        } else {
            Logger5.debug("not isFirstPage");
            // Later pages copy the cached list, append this page and store the copy. Example: 20
            // cached plus a page of 10 stores 30 and still returns only the 10 just parsed.
            ArrayList<WeddingBizModel> bizModels2 = ListUtils.copy(models);
            bizModels2.addAll(bizModels);
            if (searching) {
                cacheBean.setSearchbBizModels(bizModels2);
            } else {
                cacheBean.setBizModels(bizModels2);
            }
        }
        return bizModels;
    }
}
