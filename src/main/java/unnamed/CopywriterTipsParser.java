/*
 * Turns a JSON response into a map of CopywriterTips keyed by name. It can first save the raw text
 * to local settings, and it also stores the parsed map on the shared cache bean registered under
 * tag "61". It returns null when the response code is not "0".
 */
package unnamed;

import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.CopywriterTips;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CopywriterTipsParser extends JsonParser<Object> {
    /**
     * When true, parse writes the unparsed response under the "copywriter_tips" setting before
     * doing anything else.
     */
    private boolean cacheEnabled = true;
    public CopywriterTipsParser(boolean cacheEnable){
        cacheEnabled = cacheEnable;
    }

    @Override
    public HashMap<String, CopywriterTips> parse(String response)
            throws Exception {
        // Saving happens before the code check, so a response with a non-zero code is stored as
        // well.
        if (cacheEnabled) { // 将抓取到的数据缓存到本地
            LocalDbHelper.getInstance().saveSetting(
                    "copywriter_tips", response);
        }
        CommUseCacheBean cache = (CommUseCacheBean)ViewCacheManager.getCacheFromTag("61");

        JSONObject jsonObject = new JSONObject(response);
        // getString throws if "code" is missing, which aborts the parse before any map is built.
        String resultCode = jsonObject.getString("code");

        if ("0".equals(resultCode)) {
            HashMap<String, CopywriterTips> map = new HashMap<String, CopywriterTips>();
            JSONArray dataArr=jsonObject.getJSONArray("data");
            for(int i=0;i<dataArr.length();i++){
                JSONObject dataJsonObject=dataArr.getJSONObject(i);
                CopywriterTips tips = new CopywriterTips();
                // Each of the four fields is read with getString, so an element missing any of
                // them throws and no map is returned.
                tips.setContent(dataJsonObject.getString("content"));
                tips.setName(dataJsonObject.getString("name"));
                tips.setUrl(dataJsonObject.getString("url"));
                tips.setType(dataJsonObject.getString("type"));
                // Entries that share a name overwrite earlier ones, so the last one in the array
                // wins.
                map.put(tips.getName(), tips);
            }

            cache.setCopywriterTipsMap(map);
            return map;
        }else {
            return null;
        }

    }
}
