/*
 * Turns a coupon list JSON response into a list of UsableDiscount.CouponDiscount objects. The
 * response must carry a code field, and only code "1" yields a list, read from data.list; any
 * other code gives null. Elements of the list that are not JSON objects are skipped, and each
 * remaining entry has every known field copied across as a string.
 */
package unnamed;

import com.torvara.android.model.pay.UsableDiscount;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponListParser extends JsonParser {
    
    @Override
    public Object parse(String data) throws Exception {
        JSONObject jsonObject = new JSONObject(data);
        // getString and getJSONObject throw JSONException when code or data is missing, and that
        // exception propagates out of parse, as does malformed input given to the constructor.
        String code = jsonObject.getString("code");
        if ("1".equals(code)) {
            JSONObject response = jsonObject.getJSONObject("data");
            List<UsableDiscount.CouponDiscount> couponList = new ArrayList<UsableDiscount.CouponDiscount>();
            // A missing or non-array list is tolerated and yields an empty list rather than null,
            // so callers can tell a successful empty result from a failed code.
            JSONArray array = response.optJSONArray("list");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject returns null for non-object elements; for example, a list of
                    // one object followed by the number 5 gives one coupon.
                    JSONObject couponObject = array.optJSONObject(i);
                    if (couponObject != null) {
                        //优惠券
                        UsableDiscount.CouponDiscount couponDiscount = new UsableDiscount.CouponDiscount();
                        // optString returns an empty string for an absent key, so each setter gets
                        // a non-null value and a missing field shows up as empty text.
                        couponDiscount.setReceiveId(couponObject.optString("receiveId"));
                        couponDiscount.setCouponId(couponObject.optString("couponId"));
                        couponDiscount.setActivityName(couponObject.optString("activityName"));
                        couponDiscount.setServiceLimit(couponObject.optString("serviceLimit"));
                        couponDiscount.setCityLimit(couponObject.optString("cityLimit"));
                        couponDiscount.setUsableEnd(couponObject.optString("usableEnd"));
                        couponDiscount.setCouponValue(couponObject.optString("couponValue"));
                        couponDiscount.setCouponType(couponObject.optString("couponType"));
                        couponDiscount.setStatus(couponObject.optString("status"));
                        
                        // This second group uses snake_case keys and is read from the same entry
                        // as the first group, so fields of whichever group the entry lacks stay
                        // empty.
                        couponDiscount.setId(couponObject.optString("id"));
                        couponDiscount.setName(couponObject.optString("name"));
                        couponDiscount.setPrice(couponObject.optString("price"));
                        couponDiscount.setCoupon_biz(couponObject.optString("coupon_biz"));
                        couponDiscount.setPic(couponObject.optString("pic"));
                        couponDiscount.setDate_from(couponObject.optString("date_from"));
                        couponDiscount.setDate_to(couponObject.optString("date_to"));
                        couponDiscount.setComment(couponObject.optString("comment"));
                        couponDiscount.setSort(couponObject.optString("sort"));
                        couponDiscount.setCreated(couponObject.optString("created"));
                        couponDiscount.setCoupon_biz_name(couponObject.optString("coupon_biz_name"));
                        couponDiscount.setCounts(couponObject.optString("counts"));
                        couponDiscount.setHasget(couponObject.optString("hasget"));
                        couponDiscount.setCoupon_code(couponObject.optString("coupon_code"));
                        couponDiscount.setCoupon_pwd(couponObject.optString("coupon_pwd"));
                        couponDiscount.setSum(couponObject.optString("sum"));
                        couponDiscount.setExpired(couponObject.optString("expired"));
                        // The key is_outtime goes to setIsOuttime, unlike the other snake_case
                        // keys, whose setters keep the underscore.
                        couponDiscount.setIsOuttime(couponObject.optString("is_outtime"));
                        couponList.add(couponDiscount);
                    }
                }
            }
            return couponList;
        }
        return null;
    }
}
