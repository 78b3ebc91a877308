/*
 * Reads a lucky-days answer into LuckyDay objects and stores the list in the shared cache before
 * returning it.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.LuckyDay;

import java.util.ArrayList;

/**
 * 黄历吉日：data（或 data.list）读成 LuckyDay 列表，写入公共缓存（标签 "61"）。
 */
public class AlmanacParser extends JsonParser<ArrayList<LuckyDay>> {

    @Override
    public ArrayList<LuckyDay> parse(String json) throws Exception {
        ArrayList<LuckyDay> days = new ArrayList<>(JSON.parseArray(DataParser.list(json), LuckyDay.class));
        ((CommUseCacheBean) ViewCacheManager.getCacheFromTag("61")).setLuckyDays(days);
        // The list returned is the same object held by the cache, so a caller's changes to it also
        // show in the cache.
        return days;
    }
}
