/*
 * Turns a coupon-list JSON reply into a list of album coupon beans, or null when the reply's code
 * is anything other than "1". Only entries under detail.albums are read, and each field is copied
 * as a string except timeMode, which is a boolean.
 */
package unnamed;

import com.torvara.android.model.pay.CouponModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取优惠券列表
 */
public class CouponListParser2 extends JsonParser {

    @Override
    public Object parse(String content) throws Exception {

        JSONObject jsonObject = new JSONObject(content);
        // getString throws a JSONException when "code" is absent, so a reply without it fails the
        // parse instead of returning null.
        if ("1".equals(jsonObject.getString("code"))) {
            JSONObject detailJson = jsonObject.getJSONObject("detail");

            List<CouponModel.DetailBean.AlbumsBean> albumsBeanList = new ArrayList<>();
            // A missing albums array yields an empty list, not null; non-object entries are
            // skipped, and absent keys read as "" through optString and as false through
            // optBoolean.
            JSONArray albumsArray = detailJson.optJSONArray("albums");
            if (albumsArray != null) {
                for (int i = 0; i < albumsArray.length(); i++) {
                    JSONObject jsonObj = albumsArray.optJSONObject(i);
                    if (jsonObj != null) {
                        CouponModel.DetailBean.AlbumsBean bean = new CouponModel.DetailBean.AlbumsBean();
                        bean.setAmountLimit(jsonObj.optString("amountLimit"));
                        bean.setCouponName(jsonObj.optString("couponName"));
                        bean.setServiceLimit(jsonObj.optString("serviceLimit"));
                        bean.setCityLimit(jsonObj.optString("cityLimit"));
                        bean.setUsableEnd(jsonObj.optString("usableEnd"));
                        bean.setUsableStart(jsonObj.optString("usableStart"));
                        bean.setTimeMode(jsonObj.optBoolean("timeMode"));
                        bean.setCouponValue(jsonObj.optString("couponValue"));
                        bean.setCouponType(jsonObj.optString("couponType"));
                        bean.setStatus(jsonObj.optString("status"));
                        albumsBeanList.add(bean);
                    }
                }
            }
            return albumsBeanList;
        }
        return null;
    }
}
