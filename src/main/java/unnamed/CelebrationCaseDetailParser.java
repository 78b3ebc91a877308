package unnamed;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCelebrationCaseListCacheBean;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseDetailModel;

/**
 * One celebration case (its pictures, shop and package), read by field name into the celebration
 * case cache (tag "87") that the case screens read; returns the case.
 */
public class CelebrationCaseDetailParser extends JsonParser<WeddingCelebrationCaseDetailModel> {

    @Override
    public WeddingCelebrationCaseDetailModel parse(String json) throws Exception {
        WeddingCelebrationCaseDetailModel model = DataParser.object(json, WeddingCelebrationCaseDetailModel.class);
        ((WeddingCelebrationCaseListCacheBean) ViewCacheManager.getCacheFromTag("87")).setDetailModel(model);
        return model;
    }
}
