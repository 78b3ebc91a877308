/*
 * Reads a gift application detail from a JSON answer into a new OrderGift, one field at a time.
 */
package unnamed;

import com.torvara.android.model.ordergift.OrderGift;

import org.json.JSONObject;

/**
 * 礼品申领详情：回复的 "message"（或外壳的 "data"）对象读成 OrderGift，字段名与申领提交时相同。
 */
public class GiftApplyDetailResult extends JsonParser<OrderGift> {

    @Override
    public OrderGift parse(String json) throws Exception {
        JSONObject root = new JSONObject(json);
        JSONObject ob = root.optJSONObject("message");
        // Falls back to the data wrapper when message is not an object.
        if (ob == null) {
            ob = root.optJSONObject("data");
        }
        if (ob == null) {
            // When neither object is present, the answer is treated as an error, and the exception
            // carries the answer's msg text.
            throw new Exception(root.optString("msg"));
        }
        OrderGift gift = new OrderGift();
        gift.setOrderId(ob.optString("order_id"));
        gift.setApplyId(ob.optString("apply_id"));
        // appoint_order_id fills appointId. Some keys differ from the setter names, for example
        // pay_image goes to orderImage and comment to consigneeRemarks.
        gift.setAppointId(ob.optString("appoint_order_id"));
        gift.setHotelId(ob.optString("hotel_id"));
        gift.setHotelName(ob.optString("hotel_name"));
        gift.setHotelImage(ob.optString("hotel_pic"));
        // status is the only number read; a missing or non-numeric value gives 0, and status_show
        // holds its text.
        gift.setStatusCode(ob.optInt("status"));
        gift.setStatusText(ob.optString("status_show"));
        gift.setStatusReason(ob.optString("show_message"));
        gift.setExpressNumber(ob.optString("express_no"));
        gift.setUserName(ob.optString("user_name"));
        gift.setPhoneNumber(ob.optString("mobile"));
        gift.setUserIdNumber(ob.optString("identity_no"));
        gift.setUserIdImage(ob.optString("identity_img"));
        gift.setOrderImage(ob.optString("pay_image"));
        // The desk count and prices stay strings as sent.
        gift.setDeskCount(ob.optString("desk"));
        gift.setDeskPrice(ob.optString("price"));
        gift.setTotalAmount(ob.optString("total_price"));
        gift.setDate(ob.optString("date"));
        gift.setCity(ob.optString("city"));
        gift.setConsigneeRegion(ob.optString("region"));
        gift.setConsigneeAddress(ob.optString("address"));
        gift.setConsigneeName(ob.optString("consignee"));
        gift.setConsigneePhone(ob.optString("consignee_mobile"));
        gift.setConsigneeRemarks(ob.optString("comment"));
        return gift;
    }
}
