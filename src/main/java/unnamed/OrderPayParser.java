/*
 * Turns the data of an order's payment-record reply into an OrderPayModel by handing the whole
 * JSON text to DataParser.object.
 */
package unnamed;

import com.torvara.android.model.profile.order.OrderPayModel;

/**
 * 订单的支付记录：data 读成 OrderPayModel。
 */
public class OrderPayParser extends JsonParser<OrderPayModel> {

    @Override
    public OrderPayModel parse(String json) throws Exception {
        return DataParser.object(json, OrderPayModel.class);
    }
}
