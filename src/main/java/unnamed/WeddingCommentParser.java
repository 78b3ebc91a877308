/*
 * Parses a comment-list JSON response into the cached WeddingBizCommentCacheBean fetched from
 * ViewCacheManager, filling it in place and returning it. Only a response whose code is "1"
 * changes the bean; otherwise it comes back as it was cached.
 */
package unnamed;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizCommentCacheBean;
import com.torvara.android.model.wedding.WeddingCommentBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分析评论json数据
 * 
 * 
 */

public class WeddingCommentParser extends JsonParser<WeddingBizCommentCacheBean> {

	@Override
	public WeddingBizCommentCacheBean parse(String httpResult) throws Exception {
		WeddingBizCommentCacheBean weddingBizCommentCacheBean = (WeddingBizCommentCacheBean) ViewCacheManager
				.getCacheFromTag("83");
		JSONObject jsonObject = new JSONObject(httpResult);
		// code is read with optString, so a numeric 1 in the JSON also matches "1".
		if ("1".equals(jsonObject.optString("code"))) {

			weddingBizCommentCacheBean.setTotal(NumberUtils.parseNumber(jsonObject.optString("total")));
			// closeComment is true only when commented is exactly 1; a missing key reads as 0.
			weddingBizCommentCacheBean.setCloseComment(1 == jsonObject.optInt("commented") ? true : false);

			JSONArray weddingCommentJsonArr = jsonObject.optJSONArray("data");

			// A fresh list replaces the bean's previous comments rather than adding to them.
			ArrayList<WeddingCommentBean> lists = new ArrayList<WeddingCommentBean>();
			// A missing data array gives an empty list instead of an error.
			for (int i = 0; weddingCommentJsonArr != null && i < weddingCommentJsonArr.length(); i++) {
				JSONObject objJson = weddingCommentJsonArr.optJSONObject(i);

				WeddingCommentBean commentBean = new WeddingCommentBean();
				// Absent fields reach the setters as empty strings rather than null.
				commentBean.setContent(objJson.optString("content"));
				commentBean.setCreated(objJson.optString("last_modify"));
				commentBean.setMain_score(objJson.optString("main_score"));
				commentBean.setPic_flag(objJson.optString("pic_flag"));
				commentBean.setIs_anonymous(objJson.optString("is_anonymous"));
				commentBean.setUser_name(objJson.optString("user_name"));
				commentBean.setUser_avatar(objJson.optString("user_avatar"));

				// 设置图片
				if (objJson.optJSONObject("image") != null) {
					// Reached only when an image object exists. The images array is copied element
					// by element as strings.
					JSONObject imageObj = objJson.optJSONObject("image");
					commentBean.setImageCount(imageObj.optString("count"));
					JSONArray imageArr = imageObj.optJSONArray("images");
					ArrayList<String> imageList = new ArrayList<String>();
					for (int j = 0; j < imageArr.length(); j++) {
						imageList.add(imageArr.optString(j));
					}
					commentBean.setImageArr(imageList);
				}

				/**
				 * Extra字段
				 */
				if (objJson.optJSONObject("extra") != null) {
					// Reached only when an extra object is present; otherwise hall, orderAmount
					// and deskNum are left unset on the bean.
					JSONObject extraObj = objJson.optJSONObject("extra");
					String hall = extraObj.optString("hall");
					String orderAmount = extraObj.optString("orderAmount");
					String deskNum = extraObj.optString("deskNum");

					commentBean.setHall(hall);
					commentBean.setOrderAmount(orderAmount);
					commentBean.setDeskNum(deskNum);
				}
				lists.add(commentBean);
			}
			weddingBizCommentCacheBean.setWeddingCommentModels(lists);
		}

		return weddingBizCommentCacheBean;
	}
}
