package unnamed;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCelebrationCaseListCacheBean;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationSeriesDetailModel;

/**
 * A celebration package (series) with its favourite state, read by field name; it is also kept in
 * the celebration case cache (tag "87") that the series screens read.
 */
public class CelebrationSeriesDetailParser extends JsonParser<WeddingCelebrationSeriesDetailModel> {

    @Override
    public WeddingCelebrationSeriesDetailModel parse(String json) throws Exception {
        WeddingCelebrationSeriesDetailModel model = DataParser.object(json, WeddingCelebrationSeriesDetailModel.class);
        ((WeddingCelebrationCaseListCacheBean) ViewCacheManager.getCacheFromTag("87")).setSeriesDetailModel(model);
        return model;
    }
}
