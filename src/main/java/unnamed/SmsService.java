package unnamed;

import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Requests about the logged-in user's record: reading it into the shared user cache (tag "51")
 * and saving the wedding date. (The members here are those of the start and home screens.)
 */
public class SmsService extends ApiRequest2 {

    public SmsService() {
    }

    public SmsService(RequestConfig config) {
        super(config);
    }

    /**
     * Reads the user's record; the counts of orders, payments and coupons go to the user cache.
     */
    public void execute(BusinessHandler handler) {
        sendGetPairs(handler, new JsonParser<UserInfoCacheBean>() {
            @Override
            public UserInfoCacheBean parse(String json) throws Exception {
                UserInfoCacheBean cache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
                JSONObject object = new JSONObject(json);
                if ("1".equals(object.optString("code"))) {
                    cache.setOrder_count(object.optString("all_count"));
                    cache.setPay_count(object.optString("pay_count"));
                    cache.setCouponCount(object.optString("coupon_count"));
                    cache.setAccept_coupon(object.optString("accept_coupon"));
                }
                return cache;
            }
        }, "/user/info", new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    /**
     * Answers a CodeMsgModel whose data holds the saved record, wedding_date among its fields.
     */
    public void updateWeddingDate(BusinessHandler handler, String userId, String date) {
        sendPostPairs(handler, new SaveRequest(), "/user/option/save",
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("wedding_date", date));
    }
}
