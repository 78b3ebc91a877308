/*
 * Turns a JSON response into an OrderGiftInitModel by reading four optional sections of its
 * "message" object: an applied list, a single confirm entry, a recommended hotel list, and two
 * image storage values. Each section is filled in only when it is present, so an absent section
 * leaves the matching model field at the model's own default.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.android.model.ordergift.OrderGift;
import com.torvara.android.model.ordergift.OrderGiftInitModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OrderGiftInitParser
 */
public class OrderGiftInitParser extends JsonParser<OrderGiftInitModel> {


    @Override
    public OrderGiftInitModel parse(String responseString) throws Exception {
        OrderGiftInitModel orderGiftInitModel = new OrderGiftInitModel();
        JSONObject jobj = new JSONObject(responseString);
        // Unlike the sections below, "message" itself is required: when it is absent, obj is null
        // and the next call throws out of parse.
        JSONObject obj = jobj.optJSONObject("message");
        JSONArray applyArray = obj.optJSONArray("apply_list");
        if(applyArray != null){
            List<OrderGift> appliedList = new ArrayList<OrderGift>();
            for(int i = 0; i < applyArray.length();i++){
                // getJSONObject throws if an element is not an object, while the opt getters below
                // return "", 0 or false for missing keys, so an incomplete entry still yields an
                // OrderGift.
                JSONObject ob = applyArray.getJSONObject(i);
                OrderGift orderGift = new OrderGift();
                orderGift.setOrderId(ob.optString("order_id"));
                orderGift.setHotelName(ob.optString("hotel_name"));
                orderGift.setHotelImage(ob.optString("hotel_pic"));
                orderGift.setHotelId(ob.optString("hotel_id"));
                orderGift.setStatusCode(ob.optInt("status"));
                orderGift.setStatusText(ob.optString("status_show"));
                orderGift.setStatusReason(ob.optString("show_message"));
                orderGift.setNeedAddress(ob.optBoolean("address_empty"));
                orderGift.setApplyId(ob.optString("apply_id"));
                orderGift.setExpressNumber(ob.optString("express_no"));
                appliedList.add(orderGift);
            }
            orderGiftInitModel.setAppliedList(appliedList);
        }
        JSONObject confirmObject = obj.optJSONObject("biz_confirm_list");
        // The confirm entry is kept only when it has a non-empty appoint_order_id; an object
        // without one is ignored and the confirm field stays unset.
        if(confirmObject !=null && !TextUtils.isEmpty(confirmObject.optString("appoint_order_id"))){
            OrderGift orderGift = new OrderGift();
            orderGift.setHotelName(confirmObject.optString("hotel_name"));
            orderGift.setAppointId(confirmObject.optString("appoint_order_id"));
            orderGift.setUserName(confirmObject.optString("user_name"));
            orderGift.setPhoneNumber(confirmObject.optString("mobile"));
            orderGift.setUserIdNumber(confirmObject.optString("identity_no"));
            orderGift.setUserIdImage(confirmObject.optString("identity_img"));
            orderGift.setOrderImage(confirmObject.optString("pay_image"));
            // Desk count, price and total are kept as the strings sent and are not parsed into
            // numbers.
            orderGift.setDeskCount(confirmObject.optString("desk"));
            orderGift.setDeskPrice(confirmObject.optString("price"));
            orderGift.setTotalAmount(confirmObject.optString("total_price"));
            orderGift.setDate(confirmObject.optString("date"));
            orderGift.setCity(confirmObject.optString("city"));
            orderGiftInitModel.setConfirmOrderGift(orderGift);
        }

        JSONArray hotelArray = obj.optJSONArray("hotel_list");
        if(hotelArray != null){
            ArrayList<OrderGift> recommendList = new ArrayList<OrderGift>();
            for(int i = 0; i < hotelArray.length();i++){
                JSONObject ob = hotelArray.getJSONObject(i);
                OrderGift orderGift = new OrderGift();
                orderGift.setHotelName(ob.optString("hotel_name"));
                orderGift.setAppointId(ob.optString("appoint_order_id"));
                orderGift.setHotelId(ob.optString("hotel_id"));
                orderGift.setCity(ob.optString("city"));
                // Recommended hotels take their date from appoint_datetime, whereas the confirm
                // entry reads it from date.
                orderGift.setDate(ob.optString("appoint_datetime"));
                recommendList.add(orderGift);
            }
            orderGiftInitModel.setRecommendList(recommendList);
        }

        JSONObject storageJb = obj.optJSONObject("img_storage_object");
        if(storageJb != null){
            // identity is stored for the ID card image and invoice for the order image; either one
            // is "" if its key is missing.
            orderGiftInitModel.setIdCardImgStorageObj(storageJb.optString("identity"));
            orderGiftInitModel.setOrderImgStorageObj(storageJb.optString("invoice"));
        }
        return orderGiftInitModel;
    }
}
