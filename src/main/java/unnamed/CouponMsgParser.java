/*
 * Parses a JSON response into a CouponMsgModel holding only its required "code" string; if code is
 * missing, a JSONException is thrown.
 */
package unnamed;

import com.torvara.android.model.pay.CouponMsgModel;

import org.json.JSONObject;

public class CouponMsgParser extends JsonParser<CouponMsgModel> {
	@Override
	public CouponMsgModel parse(String json) throws Exception {
		CouponMsgModel couponMsgModel = new CouponMsgModel();
		JSONObject jsonObject = new JSONObject(json);
		couponMsgModel.setCode(jsonObject.getString("code"));
	    return couponMsgModel;
	}
}
