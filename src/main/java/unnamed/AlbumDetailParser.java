package unnamed;

import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.cachebean.WeddingBizDetailAlbumCacheBean;
import com.torvara.android.model.wedding.WeddingBizDetailAlbumModel;

import org.json.JSONObject;

/**
 * One album of a shop (/biz/wedding/albumdetail): its pictures, names, score and shop, kept in the
 * album cache bean (tag "85") that the album screen reads. An answer without data leaves the cache
 * as it was.
 */
public class AlbumDetailParser extends JsonParser<WeddingBizDetailAlbumModel> {

    @Override
    public WeddingBizDetailAlbumModel parse(String json) throws Exception {
        WeddingBizDetailAlbumCacheBean cacheBean = (WeddingBizDetailAlbumCacheBean) ViewCacheManager.getCacheFromTag("85");
        JSONObject data = new JSONObject(json).optJSONObject("data");
        if (data == null) {
            return cacheBean.getBizDetailAlbumModel();
        }
        WeddingBizDetailAlbumModel model = new WeddingBizDetailAlbumModel();
        model.setAlbum_id(data.optString("albumId"));
        model.setAlbum_name(data.optString("name"));
        model.setBiz_id(data.optString("bizId"));
        JSONObject biz = data.optJSONObject("biz");
        model.setBiz(biz == null ? "" : biz.optString("name"));
        model.setBizLogo(biz == null ? "" : biz.optString("logo"));
        model.setCooperating_flag(biz == null ? "" : biz.optString("cooperating_flag"));
        model.setTotal_main_score(biz == null ? "" : biz.optString("score"));
        model.setIsFavorite(data.optString("isFavorite"));
        model.setLayer(data.optString("layer"));
        model.setThirdCall(data.optString("thirdCall"));
        model.setWap_url(data.optString("wapUrl"));
        model.setImg_paths(strings(data.optJSONArray("imagesPath")));
        cacheBean.setBizDetailAlbumModel(model);
        return model;
    }
}
