/*
 * Turns a JSON order-list response into a WeddingCarOrderListModel. It reads the top-level code
 * and msg, then data.total, then one WeddingCarOrderBean for each entry of data.list, each with a
 * CarInfo list built from that entry's carList. Every field is read with optString, so a missing
 * key becomes an empty string rather than an error. If the response is not valid JSON, the
 * JSONObject constructor throws and parse passes the exception on.
 */
package unnamed;

import com.torvara.android.model.weddingCar.WeddingCarOrderBean;
import com.torvara.android.model.weddingCar.WeddingCarOrderBean.CarInfo;
import com.torvara.android.model.weddingCar.WeddingCarOrderListModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeddingCarOrderListParser extends JsonParser {

	@Override
	public WeddingCarOrderListModel parse(String response) throws Exception {

		WeddingCarOrderListModel weddingCarOrderListModel = new WeddingCarOrderListModel();
		
		// The list is created before parsing, so an absent or empty data.list still yields a model
		// whose order list is empty rather than null.
		List<WeddingCarOrderBean> orderList = new ArrayList<WeddingCarOrderBean>() ;
		
		JSONObject object = new JSONObject(response);
		
		String code = object.optString("code");
		
		String msg = object.optString("msg");
		
		JSONObject jsonObject = object.optJSONObject("data");
		
		String total =jsonObject.optString("total");
		
		JSONArray jsonArray = jsonObject.optJSONArray("list");
	
		if(jsonArray != null && jsonArray.length() > 0)
		{
			for (int i = 0; i < jsonArray.length(); i++) {
				
				WeddingCarOrderBean bean = new WeddingCarOrderBean();
				
				JSONObject orderObject = jsonArray.optJSONObject(i);
				
				// Response keys differ from the bean setter names: createTime feeds the order
				// date, paidAmount the price and orderNo the order number.
				String orderId = orderObject.optString("orderId");
				
				String orderDate = orderObject.optString("createTime");
				
				String orderStatus = orderObject.optString("status");
				
				String orderPrice = orderObject.optString("paidAmount");
				
				String orderNumber = orderObject.optString("orderNo");
				
				String mealIsMeal = orderObject.optString("isMeal");
				
				String mealId = orderObject.optString("mealId");
				
				String mealName = orderObject.optString("mealName");
				
				String discount = orderObject.optString("discount");
				
				JSONArray carArray = orderObject.optJSONArray("carList");
				
				// Each order gets its own car list, so cars from one order never appear in
				// another.
				List<CarInfo> carList = new ArrayList<WeddingCarOrderBean.CarInfo>() ;
				
				for (int j = 0; j < carArray.length(); j++) {
					
					JSONObject carObject = carArray.optJSONObject(j);
					
					String id = carObject.optString("id");
					
					String img = carObject.optString("img");
					
					String brand = carObject.optString("brand");
					
					String serie = carObject.optString("serie");
					
					String model = carObject.optString("model");
					
					String color = carObject.optString("color");
					
					String price = carObject.optString("price");
					
					String num = carObject.optString("num");
					
					String serviceTime = carObject.optString("serviceTime");
					
					CarInfo carInfo = new CarInfo();
					
					carInfo.setCarId(id);
					
					carInfo.setCarImgUrl(img);
					
					// The brand value is stored as the car name, while serie and model go to
					// separate series and model fields.
					carInfo.setCarName(brand);
					
					carInfo.setCarSeries(serie);
					
					carInfo.setCarModel(model);
					
					carInfo.setCarColor(color);
					
					carInfo.setCarPrice(price);
					
					carInfo.setCarNumber(num);
					
					carInfo.setCarServiceTime(serviceTime);
					
					carList.add(carInfo);
				
				}
				
					bean.setOrderId(orderId);
					
					bean.setOrderNumber(orderNumber);
					
					bean.setOrderDate(orderDate);
					
					bean.setOrderStatus(orderStatus);
					
					bean.setOrderPrice(orderPrice);
					
					bean.setOrderIsMeal(mealIsMeal);
					
					bean.setOrderMealId(mealId);
					
					bean.setOrderMealName(mealName);
					
					bean.setOrderDiscount(discount);
					
					bean.setOrderCarlist(carList);
					
					orderList.add(bean);
				
			}
		}
		
		// Code, msg and total are set even when no orders were parsed, so callers can read the
		// server status for any reply.
		weddingCarOrderListModel.setCode(code);
		
		weddingCarOrderListModel.setMsg(msg);
		
		weddingCarOrderListModel.setTotal(total);
		
		weddingCarOrderListModel.setOrderList(orderList);
		
		return weddingCarOrderListModel;
		
	}
}
