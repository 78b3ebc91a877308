/*
 * Sends one GET request to take a coupon for the logged-in user, with the coupon id and a service
 * type, and hands the parsed reply to the caller's handler.
 */
package unnamed;

import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;

/**
 * 优惠券：领取一张券，结果为 CodeMsgModel（code "1" 为新领取）。
 */
public class CouponApi extends ApiRequest2 {

    public CouponApi(RequestConfig config) {
        super(config);
    }

    public void fetchCoupon(BusinessHandler handler, String couponId, String serviceType) {
        // The user id is read at call time, so the request goes out for whoever is logged in at
        // that moment.
        sendGetPairs(handler, new SaveRequest(), "/coupon/take",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("coupon_id", couponId),
                new BasicNameValuePair("type", serviceType));
    }
}
