package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCelebrationCaseListCacheBean;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationCaseListModel;

import java.util.List;

/**
 * All cases of a celebration shop, kept as the full case list of the celebration case cache
 * (tag "87"), replacing what it held; returns that cache.
 */
public class CelebrationAllCasesParser extends JsonParser<WeddingCelebrationCaseListCacheBean> {

    @Override
    public WeddingCelebrationCaseListCacheBean parse(String json) throws Exception {
        WeddingCelebrationCaseListCacheBean cacheBean = (WeddingCelebrationCaseListCacheBean) ViewCacheManager.getCacheFromTag("87");
        List<WeddingCelebrationCaseListModel> cases = cacheBean.getAllCaseList();
        cases.clear();
        cases.addAll(JSON.parseArray(DataParser.list(json), WeddingCelebrationCaseListModel.class));
        return cacheBean;
    }
}
