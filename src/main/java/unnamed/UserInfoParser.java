/*
 * Parses a user-info JSON object into two places. Count and flag fields go onto the cached
 * UserInfoCacheBean registered under tag "51". Profile strings are written as settings in the
 * local database. The returned bean is that same cached instance, updated in place rather than
 * newly created.
 */
package unnamed;

import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;

import org.json.JSONObject;

public class UserInfoParser extends JsonParser<UserInfoCacheBean> {
    @Override
    public UserInfoCacheBean parse(String json) throws Exception {
        UserInfoCacheBean userInfoCacheBean =
                (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
        JSONObject jsonObject = new JSONObject(json);
        // optString does not return null for a missing key, so an absent count replaces the cached
        // value instead of keeping it.
        userInfoCacheBean.setFavoriteCount(jsonObject.optString("favorite_count"));
        userInfoCacheBean.setEventCodeCount(jsonObject.optString("event_code_count"));
        userInfoCacheBean.setCouponCount(jsonObject.optString("coupon_count"));
        userInfoCacheBean.setAccept_coupon(jsonObject.optString("accept_coupon"));
        userInfoCacheBean.setWedding_count(jsonObject.optString("wedding_count"));
        userInfoCacheBean.setAll_count(jsonObject.optString("all_count"));
        // Some JSON keys differ from the setter names: paymentCount fills the pay count and
        // appointmentCount fills the order count.
        userInfoCacheBean.setPay_count(jsonObject.optString("paymentCount"));
        userInfoCacheBean.setOrder_count(jsonObject.optString("appointmentCount"));
        userInfoCacheBean.setbIsApp_recommend(jsonObject.optBoolean("app_recommend"));
        // True only when the field reads as the string "1". A numeric 1 also qualifies because
        // optString converts it, while true or any other value gives false.
        userInfoCacheBean.setbIsHasBack("1".equals(jsonObject.optString("cash_acount_is_read")));
        LocalDbHelper.getInstance().saveSetting("avatar", jsonObject.optString("avatar"));
        LocalDbHelper.getInstance().saveSetting("name", jsonObject.optString("name"));
        LocalDbHelper.getInstance().saveSetting("real_name", jsonObject.optString("realname"));
        LocalDbHelper.getInstance().saveSetting("wedding_date", jsonObject.optString("weddingDate"));
        LocalDbHelper.getInstance().saveSetting("role", jsonObject.optString("role"));
        LocalDbHelper.getInstance().saveSetting("sns_sync_url", jsonObject.optString("sync_login_url"));
        return userInfoCacheBean;
    }
}
