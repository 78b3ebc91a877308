package unnamed;

import com.torvara.android.model.card.CouponModel;
import com.torvara.android.model.weddingCar.WeddingCar;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 服务端返回文本的解析器：请求成功后在后台线程上调用 parse，返回值交给 BusinessHandler.onSuccess。
 * parse 抛出异常时请求状态记为 RequestError.PARSE_ERROR。
 */
public abstract class JsonParser<T> {

    public abstract T parse(String json) throws Exception;

    /**
     * Called by a detail parser once the car's own fields are read: the coupons the detail offers
     * (data.coupon_list, read as the hotel detail reads them) go into the car. A response without
     * coupons gives an empty list.
     */
    protected void onParsed(String json, WeddingCar car) throws Exception {
        ArrayList<CouponModel> coupons = new ArrayList<CouponModel>();
        JSONObject data = new JSONObject(json).optJSONObject("data");
        JSONArray array = data == null ? null : data.optJSONArray("coupon_list");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject coupon = array.getJSONObject(i);
            CouponModel couponModel = new CouponModel();
            couponModel.setCouponId(coupon.optString("couponId"));
            couponModel.setActivityName(coupon.optString("activityName"));
            couponModel.setCouponName(coupon.optString("couponName"));
            couponModel.setCityLimit(coupon.optString("cityLimit"));
            couponModel.setUsableEnd(coupon.optString("useEnd"));
            couponModel.setCouponValue(coupon.optString("couponValue"));
            couponModel.setStatus(coupon.optString("status"));
            couponModel.setRemark(coupon.optString("remark"));
            coupons.add(couponModel);
        }
        car.setCouponList(coupons);
    }

    /**
     * The strings of a JSON array in order; a missing array gives an empty list.
     */
    protected static ArrayList<String> strings(JSONArray array) {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
