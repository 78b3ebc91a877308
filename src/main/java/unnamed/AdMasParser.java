/*
 * Turns an ad JSON response into a map of ad slots keyed by ad id, each slot holding its list of
 * content entries. Only a response whose code is 1 is read. The data object's list_all array is
 * used when a data key exists, otherwise the top-level admList array. Slots and entries are built
 * as the same model type, with each entry copying its slot's id. The map keeps the order in which
 * ids first appear.
 */
package unnamed;

import android.text.TextUtils;

import com.torvara.android.model.more.AdMasModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMasParser extends JsonParser {

	@Override
	public Map<String, AdMasModel> parse(String jsonStr) throws Exception {
		// LinkedHashMap keeps slots in response order; empty or non-success input returns this
		// empty map rather than null.
		Map<String, AdMasModel> adMasModels = new LinkedHashMap<String, AdMasModel>();
		if (!TextUtils.isEmpty(jsonStr)) {
			JSONObject json = new JSONObject(jsonStr);
			// optInt gives 0 when code is missing or not a number, so such a response is treated
			// as a failure and yields an empty map.
			int code = json.optInt("code");
			if (code == 1) {
				if (json.has("data")) {
					JSONObject dataObject = json.optJSONObject("data");
					JSONArray adbMasArr = dataObject.optJSONArray("list_all");
					// The null check in the loop condition skips the loop when list_all is
					// missing; elements that are not objects are passed over by the check below.
					for (int i = 0; adbMasArr != null && i < adbMasArr.length(); i++) {
						if (adbMasArr.opt(i) instanceof JSONObject) {
							JSONObject adbMasObject = adbMasArr.optJSONObject(i);
							AdMasModel adMasModel = new AdMasModel();
							adMasModel.setId(adbMasObject.optString("adId"));
							adMasModel.setType(adbMasObject.optString("adType"));
							JSONArray adbContent = adbMasObject.optJSONArray("adContent");
							ArrayList<AdMasModel> adMasModels_list = new ArrayList<AdMasModel>();
							if (adbContent!=null) {
								for (int j = 0; j < adbContent.length(); j++) {
									JSONObject jsonObject = adbContent.optJSONObject(j);
									AdMasModel model = new AdMasModel();
									// Each entry carries its parent slot's id so it can be matched
									// back to that slot on its own.
									model.setId(adMasModel.getId());
									model.setAmId(jsonObject.optString("am_id"));
									model.setImageUrl(jsonObject.optString("imgsrc"));
									model.setTitle(jsonObject.optString("title"));
									model.setLink(jsonObject.optString("link"));
									model.setSubTitle(jsonObject.optString("sub_title"));
									model.setAd_tap_link(jsonObject.optString("ad_tap_link"));
									model.setAd_watch_link(jsonObject.optString("ad_watch_link"));
									//以"_"开头的target改用link
									String target=jsonObject.optString("target");
									// For example, target "_blank" is replaced by the entry's
									// link, while "detail" is kept as is; the link must already be
									// set above for this swap to work.
									if (null != target && target.startsWith("_")) {
										target = model.getLink();
									}
									model.setTarget(target);
									adMasModels_list.add(model);
								}
							}
							adMasModel.setAdMasModels(adMasModels_list);
							// A repeated adId replaces the earlier slot's value in the map.
							adMasModels.put(adMasModel.getId(), adMasModel);
						}
					}
				} else if (json.has("admList")) {
					JSONArray adbMasArr = json.optJSONArray("admList");
					for (int i = 0; i < adbMasArr.length(); i++) {
						JSONObject adbMasObject = adbMasArr.optJSONObject(i);
						AdMasModel adMasModel = new AdMasModel();
						adMasModel.setId(adbMasObject.optString("adId"));
						adMasModel.setType(adbMasObject.optString("adType"));
						JSONArray adbContent = adbMasObject.optJSONArray("adContent");
						ArrayList<AdMasModel> adMasModels_list = new ArrayList<AdMasModel>();
						for (int j = 0; adbContent != null && j < adbContent.length(); j++) {
							JSONObject jsonObject = adbContent.optJSONObject(j);
							AdMasModel model = new AdMasModel();
							model.setId(adMasModel.getId());
							model.setAmId(jsonObject.optString("am_id"));
							model.setImageUrl(jsonObject.optString("imgsrc"));
							model.setTitle(jsonObject.optString("title"));
							model.setLink(jsonObject.optString("link"));
							model.setSubTitle(jsonObject.optString("sub_title"));
							//以"_"开头的target改用link
							String target=jsonObject.optString("target");
							if (null != target && target.startsWith("_")) {
								target = model.getLink();
							}
							model.setTarget(target);
							adMasModels_list.add(model);
						}
						adMasModel.setAdMasModels(adMasModels_list);
						adMasModels.put(adMasModel.getId(), adMasModel);
					}
				}
			}
		}

		return adMasModels;
	}

}
