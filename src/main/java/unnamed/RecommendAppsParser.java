package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.cachebean.RecommendSubmitCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.hotel.Hotel;
import com.torvara.android.model.wedding.WeddingBizModel;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationModel;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 提交成功后的推荐：data 为 {类型: [条目...]}，"hotel" 读成 Hotel，"wedding" 读成 WeddingBizModel，
 * 其他类型读成 WeddingCelebrationModel；按服务端顺序写入推荐缓存（标签 "42"）。
 */
public class RecommendAppsParser extends JsonParser<LinkedHashMap<String, List>> {

    @Override
    public LinkedHashMap<String, List> parse(String json) throws Exception {
        String data = DataParser.data(json);
        LinkedHashMap<String, List> datas = new LinkedHashMap<>();
        if (data.trim().startsWith("{")) {
            JSONObject object = new JSONObject(data);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String type = keys.next();
                String items = object.optString(type, "[]");
                Class<?> itemType = "hotel".equals(type) ? Hotel.class
                        : "wedding".equals(type) ? WeddingBizModel.class : WeddingCelebrationModel.class;
                datas.put(type, JSON.parseArray(items, itemType));
            }
        }
        ((RecommendSubmitCacheBean) ViewCacheManager.getCacheFromTag("42")).setDatas(datas);
        return datas;
    }
}
