/*
 * Sends the user's coupon and rebate requests to the server. Each call builds its query or form
 * fields and passes them, with a response parser, to the inherited sendGetPairs or sendMultipart,
 * which deliver the outcome to the given BusinessHandler. The user id is read from LoginHelper at
 * call time, so it reflects the login at that moment.
 */
package unnamed;

import com.torvara.android.cachebean.CommResponeBean;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Every request carries the logged-in user id from LoginHelper, and its result is delivered to
 * the given handler.
 */
public class UserApi extends ApiRequest2 {

    public UserApi() {
        super();
    }

    public UserApi(ApiRequest2.RequestConfig config) {
        super(config);
    }

    /**
     * 检查优惠券、反利状态
     */
    public void checkCoupon(BusinessHandler handler, String receiveId, String activityType){
        // Sends user_id, type and receive_id as GET parameters; the answer is parsed into a simple
        // response model.
        String url = "/new/user/checkCoupon";
        sendGetPairs(handler, new SimpleResponseParser(new CommResponeBean.SimpleResponeModel()), url,
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("type", activityType),
                new BasicNameValuePair("receive_id", receiveId));
    }

    /**
     * Takes the same parameters as checkCoupon but sends them to the subscribe endpoint.
     */
    public void subscribeFanli(BusinessHandler handler, String receiveId, String activityType){
        String url = "/new/user/subfanli";
        sendGetPairs(handler, new SimpleResponseParser(new CommResponeBean.SimpleResponeModel()), url,
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("type", activityType),
                new BasicNameValuePair("receive_id", receiveId));
    }

    /**
     * 上传优惠券信息
     */
    public void useCoupon(BusinessHandler handler, String receiveId, String bankNum, String bankUserName, String userCity, String weddingDate, String bankName,
                          ArrayList<FilePart> partParams){
        // The user id is read once and sent as the user_id form field with the other fields.
        String userId = LoginHelper.getUserId();
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        String url = "/app/app/use-coupon/v/2";
        params.add(new BasicNameValuePair("receive_id", receiveId));
        params.add(new BasicNameValuePair("bank_user_name", bankUserName));// 开户人姓名
        params.add(new BasicNameValuePair("user_city", userCity));
        params.add(new BasicNameValuePair("user_id", userId));
        params.add(new BasicNameValuePair("bank_name", bankName));
        params.add(new BasicNameValuePair("bank_num", bankNum));
        // Sent as multipart, with the file parts beside the form fields; no parser is given for
        // the response.
        sendMultipart(handler,null, url, params, partParams);
    }


    /**
     * 我的优惠券列表
     * @see {@link CardListParser}
     */
    public void cardList(BusinessHandler handler, String city,String status){
        String url = "/new/user/cardlist";
        // The response is parsed by CardListParser.
        sendGetPairs(handler, new CardListParser(), url,
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("city", city),
                new BasicNameValuePair("status", status));
    }
    /**
     * 我的反利券列表
     */
    public void fanList(BusinessHandler handler, String city,String status){
        String url;
        url = "/new/user/fanlist";
        // Same as cardList, plus a fixed type of "1", and parsed by FanListParser.
        sendGetPairs(handler, new FanListParser(), url,
                new BasicNameValuePair("user_id", LoginHelper.getUserId()),
                new BasicNameValuePair("type","1"),
                new BasicNameValuePair("city", city),
                new BasicNameValuePair("status", status));
    }

    public void interestContent(BusinessHandler handler, String content){
        String url;
        url = "/new/app/interestcontent";
        // The user id goes in a field named "uid" here, and no parser is given.
        sendGetPairs(handler, null, url,
                new BasicNameValuePair("uid", LoginHelper.getUserId()),
                new BasicNameValuePair("content", content));
    }

}
