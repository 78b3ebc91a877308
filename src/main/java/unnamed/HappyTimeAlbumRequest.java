package unnamed;

import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;

/**
 * 幸福时光相册请求: the user's album with its photos, parsed into the happy-time cache bean ("h1").
 */
public class HappyTimeAlbumRequest extends ApiRequest2 {

    public HappyTimeAlbumRequest(RequestConfig config) {
        super(config);
    }

    /**
     * 获取我的相册
     */
    public void requestAlbum(BusinessHandler handler) {
        sendGetPairs(handler, new HappyTimeHomeParser(), "/album/happytime/index",
                new BasicNameValuePair("mobile", LoginHelper.getDecodedAccount()));
    }
}
