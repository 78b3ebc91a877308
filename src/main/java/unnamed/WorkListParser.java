/*
 * Hands all reading to WeddingWorksParser with its second argument false, ignores that parser's
 * return value, and then returns the works cache bean that the parsing filled, looked up by tag.
 */
package unnamed;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizWorksCacheBean;

/**
 * 作品列表：按 WeddingWorksParser 的规则（type 为 "ZhaoPianJi" 时写入官照列表，否则写入客照列表）读入作品缓存
 * （标签 "84"），返回该缓存。
 */
public class WorkListParser extends JsonParser<WeddingBizWorksCacheBean> {

    private final String type;

    public WorkListParser(String type) {
        this.type = type;
    }

    @Override
    public WeddingBizWorksCacheBean parse(String json) throws Exception {
        new WeddingWorksParser(type, false).parse(json);
        return (WeddingBizWorksCacheBean) ViewCacheManager.getCacheFromTag("84");
    }
}
