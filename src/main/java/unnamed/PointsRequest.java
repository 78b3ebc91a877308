package unnamed;

import com.alibaba.fastjson.JSON;
import com.torvara.android.model.SearchIconBean;
import com.torvara.library.controller.BusinessHandler;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 积分与签到：分享得积分（结果为原始文本）、签到信息、签到、积分商城的免登录地址、评论得积分（结果为 CodeMsgModel），
 * 以及搜索页的分类图标（SearchIconBean 列表）。
 */
public class PointsRequest extends ApiRequest2 {

    public PointsRequest() {
        super(new RequestConfig().setShowLoading(false));
    }

    public void notifyShare(BusinessHandler handler) {
        sendPostPairs(handler, null, "/points/notifyShare",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    public void getSignInfo(BusinessHandler handler) {
        sendGetPairs(handler, new SaveRequest(), "/points/getSignInfo",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    public void signIn(BusinessHandler handler) {
        sendPostPairs(handler, new SaveRequest(), "/points/signIn",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    public void getAutoLoginUrl(BusinessHandler handler) {
        sendGetPairs(handler, new SaveRequest(), "/points/getAutoLoginUrl",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    public void requestCommentPoints(BusinessHandler handler, String entityId, String serviceType) {
        sendPostPairs(handler, new SaveRequest(), "/points/requestCommentPoints",
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("entity_id", entityId),
                new BasicNameValuePair("service_type", serviceType));
    }

    public void requestSearchIcons(BusinessHandler handler) {
        sendGetPairs(handler, new JsonParser<List<SearchIconBean>>() {
            @Override
            public List<SearchIconBean> parse(String json) throws Exception {
                return JSON.parseArray(DataParser.list(json), SearchIconBean.class);
            }
        }, "/points/requestSearchIcons",
                new BasicNameValuePair("city", AppEnvironment.getCurrentCity().getId()));
    }
}
