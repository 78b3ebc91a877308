/*
 * Asks the server whether a booking's first payment exists, as a GET to /order/checkFirstPay. The
 * reply is read into an OrderStatusModel, with the envelope's code and msg written over it, and
 * that model reaches the handler.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.profile.order.OrderStatusModel;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 预约单的支付状态：是否已付首款（status "0" 已有支付单，trade_no 为其交易号）。
 */
public class OrderStatusApi extends ApiRequest2 {

    public OrderStatusApi(RequestConfig config) {
        super(config);
    }

    /**
     * Sends the user id from LoginHelper together with the booking's biz id, its source ("from")
     * and its reservation type (sent as "type").
     */
    public void checkFirstPay(BusinessHandler handler, String bizId, String from, String reservationType) {
        sendGetPairs(handler, new JsonParser<OrderStatusModel>() {
            @Override
            public OrderStatusModel parse(String json) throws Exception {
                // code and msg stand in the envelope, the order's state in its data
                JSONObject root = new JSONObject(json);
                JSONObject data = root.optJSONObject("data");
                // A reply without a data object still yields a model, empty except for code and
                // msg, so the caller can judge the reply by its code alone.
                OrderStatusModel model = data != null
                        ? JSON.parseObject(data.toString(), OrderStatusModel.class) : new OrderStatusModel();
                model.setCode(root.optString("code"));
                model.setMsg(root.optString("msg"));
                return model;
            }
        }, "/order/checkFirstPay", new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("biz_id", bizId),
                new BasicNameValuePair("from", from),
                new BasicNameValuePair("type", reservationType));
    }
}
