/*
 * Parses a wedding car detail response into a WeddingCar. Scalar fields come first, then the image
 * list, styles with their colors and time-price options, recommended packages with their items,
 * mien images and an optional brand intro. A code other than "1" yields null. The arrays imgs,
 * styles, each style's colors, recommended_packages and mien are required and throw JSONException
 * when absent, while items and brand_intro may be missing.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.android.model.weddingCar.WeddingCar;
import com.torvara.android.model.weddingCar.WeddingCar.CarPackage;
import com.torvara.android.model.weddingCar.WeddingCar.CarStyle;
import com.torvara.android.model.weddingCar.WeddingCar.CarStyle.CarColor;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeddingCarParser extends JsonParser {
	@Override
	public Object parse(String responseData) throws Exception {
        JSONObject object = new JSONObject(responseData);
        String resultCode = object.getString("code");
        // A missing code throws, and any code but "1" returns null before data is read.
        if(!"1".equals(resultCode))
        	return null;
    
        JSONObject jsonData = object.getJSONObject("data");
        WeddingCar weddingCar = new WeddingCar();
        weddingCar.setId(jsonData.optString("id"));
        weddingCar.setTitle(jsonData.optString("title"));
        // The scalar fields use optString, so absent keys become empty strings rather than errors.
        weddingCar.setPriceMin(jsonData.optString("priceMin"));
        weddingCar.setOriginalPriceMin(jsonData.optString("originalPriceMin"));
        weddingCar.setFee_description(jsonData.optString("fee_description"));
        weddingCar.setCall(jsonData.optString("call"));
        // priceUnit is filled from serviceTime and is later copied onto every recommended package.
        weddingCar.setPriceUnit(jsonData.optString("serviceTime"));
        // An absent pay key defaults to "0"; getString is only reached when the key exists.
        if (jsonData.has("pay")) {
        	weddingCar.setPay(jsonData.getString("pay"));
        } else {
        	weddingCar.setPay("0");
        }
        // onParsed sees the car after the scalar fields are set but before images, styles,
        // packages, miens and brand data are added to it.
        onParsed(responseData, weddingCar);
        List<String> imgCars = new ArrayList<String>();
        JSONArray imgArray = jsonData.getJSONArray("imgs");
        for (int i = 0; i < imgArray.length(); i++) {
        	imgCars.add(imgArray.optString(i));
		}
        weddingCar.setImgs(imgCars);
        // Each style keeps its name and a color list; the colors carry prices, extra-charge fields
        // and serviceTime as their priceUnit.
        List<WeddingCar.CarStyle> styleList = new ArrayList<CarStyle>();
        JSONArray styleArray = jsonData.getJSONArray("styles");
        for (int i = 0; i < styleArray.length(); i++) {
        	JSONObject styleObject = styleArray.getJSONObject(i);
        	WeddingCar.CarStyle carStyle = new CarStyle();
        	carStyle.setName(styleObject.optString("name"));
        	ArrayList<CarColor> colorList = new ArrayList<CarColor>();
        	JSONArray colorArray = styleObject.getJSONArray("colors");
        	for (int j = 0; j < colorArray.length(); j++) {
        		JSONObject colorObject = colorArray.getJSONObject(j);
        		CarColor carColor = new CarColor();
        		carColor.setId(colorObject.optString("id"));
        		carColor.setColor(colorObject.optString("color"));
        		carColor.setPrice(colorObject.optString("price"));
        		carColor.setOriginalPrice(colorObject.optString("originalPrice"));
            	carColor.setFee_description(colorObject.optString("fee_description"));
            	carColor.setOutRingPrice(colorObject.optString("outRingPrice"));
        		carColor.setOutMilesPrice(colorObject.optString("outMilesPrice"));
        		carColor.setOutTimePrice(colorObject.optString("outTimePrice"));
        		carColor.setPriceUnit(colorObject.optString("serviceTime"));
        		// Each color gets up to two time-price options, one for each non-empty serviceTime
        		// and serviceTime2, paired with price or price2. For example, serviceTime "8" and
        		// price "1000" with serviceTime2 empty give one entry with time "8", type
        		// "serviceTime" and price "1000".
        		ArrayList<CarColor.CarTimePrice> timePriceList = new ArrayList<CarColor.CarTimePrice> ();
        		CarColor.CarTimePrice carTimePrice = new CarColor.CarTimePrice();

        		String serviceTime = colorObject.optString("serviceTime");
        		if (serviceTime != null && !TextUtils.isEmpty(serviceTime)) {
        			carTimePrice.setCarServiceTime(serviceTime);
            		carTimePrice.setServiceTimeType("serviceTime");
        		}

        		String pricetime = colorObject.optString("price");
        		if (pricetime != null && !TextUtils.isEmpty(pricetime)) {
        			carTimePrice.setCarPrice(pricetime);
        		}
        		
        		// An option is kept only when its service time is non-empty; a price without one
        		// is dropped.
        		if (serviceTime != null && !TextUtils.isEmpty(serviceTime)) {
        			timePriceList.add(carTimePrice);
        		}

        		CarColor.CarTimePrice carTimePrice2 = new CarColor.CarTimePrice();

        		String serviceTime2 = colorObject.optString("serviceTime2");
        		if (serviceTime2 != null && !TextUtils.isEmpty(serviceTime2)) {
        			carTimePrice2.setCarServiceTime(serviceTime2);
        			carTimePrice2.setServiceTimeType("serviceTime2");
        		}

        		String pricetime2 = colorObject.optString("price2");
        		if (pricetime2 != null && !TextUtils.isEmpty(pricetime2)) {
        			carTimePrice2.setCarPrice(pricetime2);
        		}
        		
        		// The second option is checked the same way, so when both exist the list order is
        		// serviceTime, then serviceTime2.
        		if (serviceTime2 != null && !TextUtils.isEmpty(serviceTime2)) {
        			timePriceList.add(carTimePrice2);
        		}

        		carColor.setCarTimePrices(timePriceList);
        		colorList.add(carColor);				
			}
        	carStyle.setColors(colorList);
        	styleList.add(carStyle);			
		}
        weddingCar.setStyles(styleList);
        
        List<WeddingCar.CarPackage> packageList = new ArrayList<WeddingCar.CarPackage>();
        JSONArray packageArray = jsonData.getJSONArray("recommended_packages");
        for (int i = 0; i < packageArray.length(); i++) {
        	JSONObject packageObject = packageArray.getJSONObject(i);
        	CarPackage carPackage = new CarPackage();
        	carPackage.setId(packageObject.optString("id"));
        	carPackage.setName(packageObject.optString("name"));
        	carPackage.setDiscount(packageObject.optString("discount"));
        	carPackage.setPackage_price(packageObject.optString("package_price"));
        	carPackage.setMarket_price(packageObject.optString("market_price"));
        	carPackage.setSubtract_price(packageObject.optString("subtract_price"));
        	// Packages take the car-level priceUnit rather than any per-package field.
        	carPackage.setPriceUnit(weddingCar.getPriceUnit());
        	List<CarPackage.CarPackageInfo> packageInfos = new ArrayList<CarPackage.CarPackageInfo>();
        	// items is optional; without it the package gets an empty info list.
        	JSONArray itemsArray = packageObject.optJSONArray("items");
        	if(itemsArray != null) {
        		for (int j = 0; j < itemsArray.length(); j++) {
            		JSONObject itemsObject = itemsArray.getJSONObject(j);
            		CarPackage.CarPackageInfo packageInfo = new CarPackage.CarPackageInfo();
            		packageInfo.setStyleName(itemsObject.optString("styleName"));
            		packageInfo.setColorId(itemsObject.optString("colorId"));
            		packageInfo.setTitle(itemsObject.optString("title"));
            		packageInfo.setCover(itemsObject.optString("cover"));
            		packageInfo.setPrice(itemsObject.optString("price"));
            		packageInfo.setOriginalPrice(itemsObject.optString("originalPrice"));
            		packageInfo.setColor(itemsObject.optString("color"));
            		// num is the only numeric item field and is 0 when absent.
            		packageInfo.setNum(itemsObject.optInt("num"));
            		packageInfo.setOutRingPrice(itemsObject.optString("outRingPrice"));
            		packageInfo.setOutMilesPrice(itemsObject.optString("outMilesPrice"));
            		packageInfo.setOutTimePrice(itemsObject.optString("outTimePrice"));

            		String serviceTime = itemsObject.optString("serviceTime");
            		// priceUnit and its type are set only for a non-empty serviceTime; otherwise
            		// they stay as the new CarPackageInfo had them.
            		if (!TextUtils.isEmpty(serviceTime)) {
            			packageInfo.setPriceUnit(serviceTime);
            			packageInfo.setServiceTimeType("serviceTime");
            		}

            		packageInfos.add(packageInfo);
            	}
        	}
        	carPackage.setPackageInfos(packageInfos);
        	packageList.add(carPackage);
		}
        weddingCar.setCarPackages(packageList);
        List<String> miens = new ArrayList<String>();
        // mien is required like imgs, and its entries are kept in order.
        JSONArray miensArray = jsonData.getJSONArray("mien");
        for (int i = 0; i < miensArray.length(); i++) {
        	miens.add(miensArray.optString(i));
		}
        weddingCar.setMiens(miens);
        
        List<String> brandImgs = new ArrayList<String>();
        // brand_intro and its img array are optional; brandImgs is set even when empty, so the car
        // never gets a null brand image list from here.
        JSONObject brandObject = jsonData.optJSONObject("brand_intro");
        if (brandObject != null) {
        	weddingCar.setBrandDesc(brandObject.optString("desc"));
        	JSONArray brandArray = brandObject.optJSONArray("img");
        	if (brandArray != null) {
        		for (int i = 0; i < brandArray.length(); i++) {
            		brandImgs.add(brandArray.getString(i));
    			}
        	}            	
        }
        weddingCar.setBrandImgs(brandImgs);
		// Every list on the returned car is built fresh in this method, even when its JSON array
		// is empty.
		return weddingCar;
	}
}
