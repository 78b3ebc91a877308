/*
 * Turns the data of a payment-methods reply into an OrderPayMethodsModel by handing the whole JSON
 * text to DataParser.object.
 */
package unnamed;

import com.torvara.android.model.profile.order.OrderPayMethodsModel;

/**
 * 支付方式：data 读成 OrderPayMethodsModel。
 */
public class PayMethodsParser extends JsonParser<OrderPayMethodsModel> {

    @Override
    public OrderPayMethodsModel parse(String json) throws Exception {
        return DataParser.object(json, OrderPayMethodsModel.class);
    }
}
