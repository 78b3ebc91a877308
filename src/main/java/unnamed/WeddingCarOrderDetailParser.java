package unnamed;

import com.torvara.android.model.weddingCar.WeddingCarOrderBean;
import com.torvara.android.model.weddingCar.WeddingCarOrderBean.CarInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One wedding-car order as its detail page shows it: data holds the order in the shape of an
 * order-list entry (WeddingCarOrderListParser), with the booking's contact, address and the
 * extra ring, mileage and time it asked for and their fees. Absent fields become empty strings.
 */
public class WeddingCarOrderDetailParser extends JsonParser<WeddingCarOrderBean> {

    @Override
    public WeddingCarOrderBean parse(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        // The response must contain a data object.
        JSONObject order = object.getJSONObject("data");
        WeddingCarOrderBean bean = new WeddingCarOrderBean();
        bean.setCode(object.optString("code"));
        bean.setMsg(object.optString("msg"));
        bean.setOrderId(order.optString("orderId"));
        bean.setOrderNumber(order.optString("orderNo"));
        bean.setOrderDate(order.optString("createTime"));
        bean.setOrderStatus(order.optString("status"));
        bean.setOrderPrice(order.optString("paidAmount"));
        bean.setOrderIsMeal(order.optString("isMeal"));
        bean.setOrderMealId(order.optString("mealId"));
        bean.setOrderMealName(order.optString("mealName"));
        bean.setOrderDiscount(order.optString("discount"));
        bean.setOrderName(order.optString("name"));
        bean.setOrderMobile(order.optString("mobile"));
        bean.setOrderPhone(order.optString("phone"));
        bean.setOrderPath(order.optString("address"));
        bean.setOrderOuter(order.optString("over_ring"));
        bean.setOrderDistance(order.optString("over_mileage"));
        bean.setOrderTime(order.optString("over_time"));
        bean.setOrderOuterPrice(order.optString("outRingPrice"));
        bean.setOrderOuterOutOfPrice(order.optString("outMilesPrice"));
        bean.setOrderOuterHourPrice(order.optString("outTimePrice"));
        bean.setCouponDiscount(order.optString("coupon_discount"));
        bean.setBalanceDiscount(order.optString("balance_discount"));

        List<CarInfo> carList = new ArrayList<CarInfo>();
        JSONArray carArray = order.optJSONArray("carList");
        for (int i = 0; carArray != null && i < carArray.length(); i++) {
            JSONObject carObject = carArray.optJSONObject(i);
            CarInfo carInfo = new CarInfo();
            carInfo.setCarId(carObject.optString("id"));
            carInfo.setCarImgUrl(carObject.optString("img"));
            // As in the order list, the brand is the car's name.
            carInfo.setCarName(carObject.optString("brand"));
            carInfo.setCarSeries(carObject.optString("serie"));
            carInfo.setCarModel(carObject.optString("model"));
            carInfo.setCarColor(carObject.optString("color"));
            carInfo.setCarPrice(carObject.optString("price"));
            carInfo.setCarNumber(carObject.optString("num"));
            carInfo.setCarServiceTime(carObject.optString("serviceTime"));
            carList.add(carInfo);
        }
        bean.setOrderCarlist(carList);
        return bean;
    }
}
