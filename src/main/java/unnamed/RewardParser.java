/*
 * Parses the cash-back answer by passing the whole response text to DataParser.object with
 * OrderCashBackModel as the target class.
 */
package unnamed;

import com.torvara.android.model.profile.order.OrderCashBackModel;

/**
 * 返现（喜金）明细：data 读成 OrderCashBackModel。
 */
public class RewardParser extends JsonParser<OrderCashBackModel> {

    @Override
    public OrderCashBackModel parse(String json) throws Exception {
        return DataParser.object(json, OrderCashBackModel.class);
    }
}
