/*
 * Sends the payment discount requests and parses each reply into its model. fetchDiscount and the
 * two coupon list calls go through DataParser, so a reply whose code is not "1" fails with its
 * msg. sendWithId parses the whole reply instead, so its code reaches the caller inside
 * CouponMsgModel. Every request carries the logged-in user's id.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.pay.CouponMsgModel;
import com.torvara.android.model.pay.UsableDiscount;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * 支付时的优惠：订单可用的优惠（UsableDiscount，接口路径由调用方给出）与用户的优惠券列表（CouponDiscount）。
 */
public class DataRequest extends ApiRequest2 {

    public DataRequest(RequestConfig config) {
        super(config);
    }

    /** The discounts (coupons, balance) an order of this amount may use; every caller passes the amount. */
    public void fetchDiscount(BusinessHandler handler, String amount, String businessType, String orderNo, String isBack) {
        // The discount model is read from the data part of the reply only.
        sendGetPairs(handler, new JsonParser<UsableDiscount>() {
            @Override
            public UsableDiscount parse(String json) throws Exception {
                return DataParser.object(json, UsableDiscount.class);
            }
        }, "/new/pay/discount", new BasicNameValuePair("order_amount", amount),
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("business_type", businessType),
                new BasicNameValuePair("order_no", orderNo),
                new BasicNameValuePair("is_back", isBack));
    }

    /** 已领取: the coupons the user has taken. */
    public void execute(BusinessHandler handler) {
        // hasget "1" asks only for the coupons already taken.
        fetchCoupons(handler, "1");
    }

    /** 待领取: every coupon of the centre, each marked whether the user has taken it (hasget). */
    public void send(BusinessHandler handler) {
        // An empty hasget asks for every coupon, each carrying its own taken mark.
        fetchCoupons(handler, "");
    }

    private void fetchCoupons(BusinessHandler handler, String taken) {
        sendGetPairs(handler, new JsonParser<ArrayList<UsableDiscount.CouponDiscount>>() {
            @Override
            public ArrayList<UsableDiscount.CouponDiscount> parse(String json) throws Exception {
                // The data may be a bare array or an object holding a list array, and
                // DataParser.list accepts both. The result is copied into an ArrayList to match
                // the declared return type.
                return new ArrayList<>(JSON.parseArray(DataParser.list(json), UsableDiscount.CouponDiscount.class));
            }
        }, "/coupon/execute", new BasicNameValuePair("user_id", LoginHelper.getUserId()), new BasicNameValuePair("hasget", taken));
    }

    /**
     * 领取一张优惠券；结果为 CouponMsgModel，code "1" 为领取成功。
     */
    public void sendWithId(BusinessHandler handler, String couponId) {
        sendGetPairs(handler, new JsonParser<CouponMsgModel>() {
            @Override
            public CouponMsgModel parse(String json) throws Exception {
                // The whole reply is parsed, not only data, and its code is not checked, so a code
                // other than "1" is not thrown here but left in the result.
                return JSON.parseObject(json, CouponMsgModel.class);
            }
        }, "/coupon/take", new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("coupon_id", couponId));
    }
}
