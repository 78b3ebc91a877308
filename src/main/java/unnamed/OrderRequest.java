/*
 * Builds an OrderModel from the reply to a submitted booking: code and msg come from the envelope,
 * and the order id comes from data or from the envelope.
 */
package unnamed;

import com.torvara.android.model.more.OrderModel;

import org.json.JSONObject;

/**
 * 预约单提交的回复：code、msg，以及 data（或外壳）中的 order_id。
 */
public class OrderRequest extends JsonParser<OrderModel> {

    @Override
    public OrderModel parse(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        OrderModel model = new OrderModel();
        model.setCode(root.optString("code"));
        model.setMsg(root.optString("msg"));
        JSONObject data = root.optJSONObject("data");
        // With a data object, order_id is read and id is the fallback, so {"data":{"id":"7"}}
        // gives "7". Without a data object, the envelope's order_id is read. A key missing
        // everywhere gives "" through optString.
        model.setOrder_id(data != null ? data.optString("order_id", data.optString("id")) : root.optString("order_id"));
        return model;
    }
}
