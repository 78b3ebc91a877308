/*
 * Sends requests for a list, filter tags, details and orders under the /new/hunche/ paths through
 * ApiRequest2's sendGetPairs and sendPostPairs. Each read is paired with a parser for its reply.
 * The no-argument constructor uses default request settings, and the other takes a RequestConfig.
 * Every request carries the current city, and user-scoped calls also carry LoginHelper's user id;
 * order creation and repayment are posts sent with a null parser.
 */
package unnamed;

import com.torvara.android.model.profile.order.PayCarArgumentModel;
import com.torvara.android.view.pay.PayStrategy;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;

public class WeddingCarApi extends ApiRequest2 {

    public WeddingCarApi() {
        super();
    }

    public WeddingCarApi(RequestConfig configBuilder) {
        super(configBuilder);
    }

    /**
     * Paging uses offset and limit. orderName is sent as sort, type and color under their own
     * names, and company as brand, along with the city's short name.
     */
    public void loadList(BusinessHandler handler, int offset, int pageSize, String orderName, String type, String color, String company) {
        sendGetPairs(handler, new WeddingCarParser2(), "/new/hunche/list", new BasicNameValuePair("offset", offset + ""), new BasicNameValuePair("limit", pageSize + ""), new BasicNameValuePair("sort", orderName)
                , new BasicNameValuePair("type", type), new BasicNameValuePair("color", color), new BasicNameValuePair("brand", company), new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getShortName()));
    }

    /**
     * Tags take no parameters beyond the path.
     */
    public void loadTags(BusinessHandler handler) {
        sendGetPairs(handler, new WeddingCarFilterParser(), "/new/hunche/tag");
    }

    public void loadDetail(BusinessHandler handler, String id) {
        // The detail call sends the city's Chinese name, while the list and order queries use the
        // short name.
        sendGetPairs(handler, new WeddingCarParser(), "/new/hunche/detail", new BasicNameValuePair("id", id), new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getNameCn()));
    }

    /**
     * Posts each order field from the model as a string pair together with the city's Chinese
     * name; with a null parser the reply goes through no parser here.
     */
    public void createOrder(BusinessHandler handler, PayCarArgumentModel bean) {
        // User id comes from LoginHelper. "id" carries the trade number from the model, and
        // pay_method carries the channel's value.
        sendPostPairs(handler, null, "/new/hunche/order_create", new BasicNameValuePair("user_id", LoginHelper.getUserId()), new BasicNameValuePair("id", bean.getTrade_no()),
                new BasicNameValuePair("order_amount", bean.getOrderAmount()),
                new BasicNameValuePair("order_remark", bean.getOrderRemark()),
                new BasicNameValuePair("order_from", bean.getOrderFrom()),
                new BasicNameValuePair("name", bean.getOrderName()),
                new BasicNameValuePair("mobile", bean.getOrderMobile()),
                new BasicNameValuePair("demand_date", bean.getDemandDate()),
                new BasicNameValuePair("coupon_id", bean.getCouponId()),
                new BasicNameValuePair("address", bean.getAddress()),
                new BasicNameValuePair("is_discount", bean.getIs_discount()),
                new BasicNameValuePair("over_ring", bean.getOverRing()),
                new BasicNameValuePair("over_mileage", bean.getOverMileage()),
                new BasicNameValuePair("over_time", bean.getOverTime()),
                new BasicNameValuePair("extra", bean.getExtra()),
                new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getNameCn()),
                new BasicNameValuePair("pay_method", bean.getPayChannel().getValue()),
                new BasicNameValuePair("coupon_receive_id", bean.getCoupon_receive_id())
        );
    }

    /**
     * Offset and pageSize are sent as offset and limit; for example, offset 20 with pageSize 10
     * asks for the third page of ten.
     */
    public void loadOrderList(BusinessHandler handler, int offset, int pageSize) {
        sendGetPairs(handler, new WeddingCarOrderListParser(), "/new/hunche/order_list", new BasicNameValuePair("user_id", LoginHelper.getUserId()), new BasicNameValuePair("offset", offset + ""), new BasicNameValuePair("limit", pageSize + ""),
                new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getShortName()));
    }

    public void loadOrderDetail(BusinessHandler handler, String id) {
        // Appending "" to the String id leaves text unchanged but sends "null" when id is null.
        sendGetPairs(handler, new WeddingCarOrderDetailParser(), "/new/hunche/order_detail", new BasicNameValuePair("user_id", LoginHelper.getUserId()), new BasicNameValuePair("id", id + ""),
                new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getShortName()));
    }

    public void repayOrder(BusinessHandler handler, String tradeNo, String orderFrom, PayStrategy.PayChannel payChannel) {
        // Repayment resends the trade number as id, with the chosen channel's value as pay_method
        // and the city's short name.
        sendPostPairs(handler, null, "/new/hunche/order_repay", new BasicNameValuePair("user_id", LoginHelper.getUserId()), new BasicNameValuePair("id", tradeNo + ""),
                new BasicNameValuePair("order_from", orderFrom + ""), new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getShortName()), new BasicNameValuePair("pay_method", payChannel.getValue()));
    }
}
