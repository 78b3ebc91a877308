package unnamed;

import com.torvara.android.cachebean.HappyTimeCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's happy-time album while it is edited: reading it again into the happy-time cache ("h1"),
 * saving its title (a new album when there is no id; its id then goes to the cache), saving the
 * order of its uploaded photos, and asking how many photos may still be uploaded.
 */
public class AlbumApi extends ApiRequest2 {

    public AlbumApi(RequestConfig config) {
        super(config);
    }

    public void refreshAlbums(BusinessHandler handler) {
        sendGetPairs(handler, new HappyTimeHomeParser(), "/album/happytime/index",
                new BasicNameValuePair("mobile", LoginHelper.getDecodedAccount()));
    }

    /**
     * Answers a CodeMsgModel; a saved new album's id is set as the cache's h_id.
     */
    public void saveAlbum(BusinessHandler handler, String albumId, String title) {
        ArrayList<NameValuePair> params = new ArrayList<>();
        if (albumId != null) {
            params.add(new BasicNameValuePair("id", albumId));
        }
        params.add(new BasicNameValuePair("title", title));
        params.add(new BasicNameValuePair("mobile", LoginHelper.getDecodedAccount()));
        sendPost(handler, new JsonParser<CodeMsgModel>() {
            @Override
            public CodeMsgModel parse(String json) throws Exception {
                CodeMsgModel model = new SaveRequest().parse(json);
                JSONObject data = new JSONObject(json).optJSONObject("data");
                if ("1".equals(model.getCode()) && data != null && data.has("id")) {
                    ((HappyTimeCacheBean) ViewCacheManager.getCacheFromTag("h1")).setH_id(data.optString("id"));
                }
                return model;
            }
        }, "/album/saveAlbum", params);
    }

    /**
     * @param signs the uploaded photos as "sign:index" pairs joined by commas
     */
    public void savePhotoOrder(BusinessHandler handler, String albumId, String signs) {
        sendPostPairs(handler, new SaveRequest(), "/album/savePhotoOrder",
                new BasicNameValuePair("album_id", albumId), new BasicNameValuePair("order", signs));
    }

    public void queryUploadQuota(BusinessHandler handler, JsonParser<?> parser, String albumId) {
        sendGetPairs(handler, parser, "/album/queryUploadQuota", new BasicNameValuePair("album_id", albumId));
    }
}
