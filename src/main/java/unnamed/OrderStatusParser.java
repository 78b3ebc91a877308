/*
 * Parses a first-payment status reply: the data object goes through fastjson, then the envelope's
 * code and msg are set on the result.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.profile.order.OrderStatusModel;

import org.json.JSONObject;

/**
 * 首付状态：data 的字段读成 OrderStatusModel，外壳的 code、msg 一并写入（调用方按 code 判断）。
 */
public class OrderStatusParser extends JsonParser<OrderStatusModel> {

    @Override
    public OrderStatusModel parse(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        String data = object.optString("data", "");
        // data is read as text and parsed only when it starts with a brace, so a missing or
        // non-object data gives a blank model instead of failing.
        OrderStatusModel model = data.trim().startsWith("{") ? JSON.parseObject(data, OrderStatusModel.class) : new OrderStatusModel();
        model.setCode(object.optString("code"));
        model.setMsg(object.optString("msg"));
        return model;
    }
}
