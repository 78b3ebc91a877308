package unnamed;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCelebrationCaseListCacheBean;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationSeriesInfoModel;

/**
 * What a celebration package holds (team, areas, flowers, lights…), read by field name into the
 * celebration case cache (tag "87"); returns that cache.
 */
public class CelebrationSeriesInfoParser extends JsonParser<WeddingCelebrationCaseListCacheBean> {

    @Override
    public WeddingCelebrationCaseListCacheBean parse(String json) throws Exception {
        WeddingCelebrationCaseListCacheBean cacheBean = (WeddingCelebrationCaseListCacheBean) ViewCacheManager.getCacheFromTag("87");
        cacheBean.setSeriesInfoModel(DataParser.object(json, WeddingCelebrationSeriesInfoModel.class));
        return cacheBean;
    }
}
