package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingCelebrationCaseListCacheBean;
import com.torvara.android.model.weddingCelebration.SeriesPriceModel;

import java.util.ArrayList;

/**
 * A shop's packages by price ({"data":{"list":[{"id","price"}]}} or a bare array), kept in the
 * celebration case cache (tag "87") in place of what it held; returns that cache.
 */
public class SeriesPriceListParser extends JsonParser<WeddingCelebrationCaseListCacheBean> {

    @Override
    public WeddingCelebrationCaseListCacheBean parse(String json) throws Exception {
        WeddingCelebrationCaseListCacheBean cacheBean = (WeddingCelebrationCaseListCacheBean) ViewCacheManager.getCacheFromTag("87");
        cacheBean.setSeriesPriceList(new ArrayList<SeriesPriceModel>(JSON.parseArray(DataParser.list(json), SeriesPriceModel.class)));
        return cacheBean;
    }
}
