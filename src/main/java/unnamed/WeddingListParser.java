/*
 * Reads one page of the channel's offer list into the shared coupon cache bean and returns the
 * model that the bean holds afterwards. The bean is looked up by tag before anything else is read,
 * and the model written back at the end is the same object that is returned, so the caller and any
 * screen reading the bean see one list. An answer without a data object leaves the cache untouched
 * and returns its current model, which may be null. Each entry of the answer's list becomes one
 * info model, appended in answer order.
 */
package unnamed;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCouponListCacheBean;
import com.torvara.android.model.wedding.WeddingCouponListInfoModel;
import com.torvara.android.model.wedding.WeddingCouponListModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The offers of the photography channel (/new/wedding/list): a poster, the total and one page of
 * discounted packages, kept in the coupon cache bean (tag "89"). The first page replaces what the
 * cache held; a later page is added to it. End times are in seconds.
 */
public class WeddingListParser extends JsonParser<WeddingCouponListModel> {
    /**
     * Set per request by the caller; true discards the list gathered so far.
     */
    private final boolean firstPage;

    public WeddingListParser(boolean firstPage) {
        this.firstPage = firstPage;
    }

    @Override
    public WeddingCouponListModel parse(String json) throws Exception {
        WeddingCouponListCacheBean cacheBean = (WeddingCouponListCacheBean) ViewCacheManager.getCacheFromTag("89");
        JSONObject data = new JSONObject(json).optJSONObject("data");
        WeddingCouponListModel model = cacheBean.getWeddingCouponListModel();
        if (data == null) {
            return model;
        }
        // A fresh model is also made when the cache holds none yet or its list is null, so a later
        // page still has a list to add to. Example: a cached list of 20 and a second page of 20
        // gives 40; the same answer with firstPage true gives 20.
        if (firstPage || model == null || model.getCouponListInfoModelList() == null) {
            model = new WeddingCouponListModel();
            model.setCouponListInfoModelList(new ArrayList<WeddingCouponListInfoModel>());
        }
        // The poster and the total are overwritten by every page, so they always follow the latest
        // answer.
        model.setHeadImageUrl(data.optString("headImageUrl"));
        model.setTotal(data.optInt("total"));
        JSONArray list = data.optJSONArray("list");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject obj = list.optJSONObject(i);
                WeddingCouponListInfoModel info = new WeddingCouponListInfoModel();
                info.setSeriesId(obj.optString("seriesId"));
                info.setSeriesName(obj.optString("seriesName"));
                info.setSeriesImageUrl(obj.optString("seriesImageUrl"));
                info.setBizId(obj.optString("bizId"));
                info.setBizName(obj.optString("bizName"));
                info.setRealPrice(obj.optString("realPrice"));
                info.setOriginName(obj.optString("originName"));
                info.setFalseNum(obj.optString("falseNum"));
                info.setEndTime(obj.optString("endTime"));
                info.setEndDate(obj.optString("endDate"));
                info.setLeftTag(obj.optString("leftTag"));
                info.setLeftTagContent(obj.optString("leftTagContent"));
                info.setListDiscountContent(obj.optString("listDiscountContent"));
                // A missing couponIcon array still gives an empty list, never null.
                ArrayList<String> icons = new ArrayList<String>();
                JSONArray iconArray = obj.optJSONArray("couponIcon");
                if (iconArray != null) {
                    for (int j = 0; j < iconArray.length(); j++) {
                        icons.add(iconArray.optString(j));
                    }
                }
                info.setCouponIcon(icons);
                model.getCouponListInfoModelList().add(info);
            }
        }
        // Needed when a fresh model was made above; for a later page it writes back the object the
        // bean already held.
        cacheBean.setWeddingCouponListModel(model);
        return model;
    }
}
