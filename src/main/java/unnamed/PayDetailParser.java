/*
 * Turns the data of a payment-detail reply into an OrderPayDetailModel by handing the whole JSON
 * text to DataParser.object.
 */
package unnamed;

import com.torvara.android.model.profile.order.OrderPayDetailModel;

/**
 * 付款明细：data 读成 OrderPayDetailModel。
 */
public class PayDetailParser extends JsonParser<OrderPayDetailModel> {

    @Override
    public OrderPayDetailModel parse(String json) throws Exception {
        return DataParser.object(json, OrderPayDetailModel.class);
    }
}
