/*
 * Parses one page of recommended apps and merges it into the shared cache. The caller must call
 * setFirstPage(false) before parsing any later page, or that page replaces the whole cached list.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.cachebean.CommUseCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.MoreApps;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 推荐应用的一页：{"data":{"list":[...],"total":"n"}}。第一页替换公共缓存（标签 "61"）里的列表，之后的页接在后面；
 * total 写入 recommendAppCount，列表条数达到 total 时不再有下一页。
 */
public class AppListParser extends JsonParser<ArrayList<MoreApps>> {

    private boolean firstPage = true;

    public void setFirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    @Override
    public ArrayList<MoreApps> parse(String json) throws Exception {
        String data = DataParser.data(json);
        // When data is a bare array, an empty object is used, so total falls back to the list's
        // size.
        JSONObject object = data.trim().startsWith("{") ? new JSONObject(data) : new JSONObject();
        ArrayList<MoreApps> page = new ArrayList<>(JSON.parseArray(
                data.trim().startsWith("[") ? data : object.optString("list", "[]"), MoreApps.class));
        CommUseCacheBean cache = (CommUseCacheBean) ViewCacheManager.getCacheFromTag("61");
        // Later pages are added onto the list already held in the cache.
        ArrayList<MoreApps> apps = firstPage ? new ArrayList<MoreApps>() : cache.getMoreApps();
        apps.addAll(page);
        cache.setMoreApps(apps);
        String total = object.optString("total", String.valueOf(apps.size()));
        cache.setRecommendAppCount(total);
        // For example, with total "30", two pages of 10 give 20 < 30, so there is a next page. An
        // empty page ends paging whatever total says.
        cache.setHasNextPageMoreApps(!page.isEmpty() && apps.size() < NumberUtils.toInt(total));
        return apps;
    }
}
