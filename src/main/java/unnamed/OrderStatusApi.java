package unnamed;

import com.torvara.android.model.profile.order.OrderStatusModel;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;

/**
 * 预约单的支付状态：是否已付首款（status "0" 已有支付单，trade_no 为其交易号）。
 */
public class OrderStatusApi extends ApiRequest2 {

    public OrderStatusApi(RequestConfig config) {
        super(config);
    }

    public void checkFirstPay(BusinessHandler handler, String bizId, String from, String reservationType) {
        sendGetPairs(handler, new JsonParser<OrderStatusModel>() {
            @Override
            public OrderStatusModel parse(String json) throws Exception {
                return com.alibaba.fastjson.JSON.parseObject(json, OrderStatusModel.class);
            }
        }, "/order/checkFirstPay", new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("biz_id", bizId),
                new BasicNameValuePair("from", from),
                new BasicNameValuePair("type", reservationType));
    }
}
