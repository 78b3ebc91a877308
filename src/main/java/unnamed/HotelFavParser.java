/*
 * Reads code and msg from a favorite-hotel operation response, stores them as the result model on
 * the cached HotelFavCacheBean under tag "23", and returns that bean.
 */
package unnamed;

import com.torvara.android.cachebean.HotelFavCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;

import org.json.JSONObject;

public class HotelFavParser extends JsonParser<HotelDetailResult> {
    private HotelFavCacheBean cacheBean;

    public HotelFavParser() {
        cacheBean = (HotelFavCacheBean) ViewCacheManager.getCacheFromTag("23");
    }


    @Override
    public HotelDetailResult parse(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String code = json.getString("code");
        String msg = json.getString("msg");
        // The inner result model needs an enclosing instance, so a separate HotelFavCacheBean is
        // created only for that; the model is still stored on the cached bean.
        HotelFavCacheBean.OperateFavHotelResultModel operateFavHotelResultModel = new HotelFavCacheBean().new OperateFavHotelResultModel();
        operateFavHotelResultModel.setCode(code);
        operateFavHotelResultModel.setMessage(msg);
        cacheBean.setOpeFavHotelResultModel(operateFavHotelResultModel);
        return cacheBean;
    }

}
