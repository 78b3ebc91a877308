package unnamed;

import android.text.TextUtils;

import com.torvara.android.cachebean.CommResponeBean;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.library.controller.BusinessHandler;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Requests about the logged-in user's record: reading it into the shared user cache (tag "51")
 * and saving the wedding date. (The members here are those of the start and home screens.)
 */
public class SmsService extends ApiRequest2 {

    public SmsService() {
    }

    public SmsService(RequestConfig config) {
        super(config);
    }

    /**
     * Reads the user's record; the counts of orders, payments and coupons go to the user cache.
     */
    public void execute(BusinessHandler handler) {
        sendGetPairs(handler, new JsonParser<UserInfoCacheBean>() {
            @Override
            public UserInfoCacheBean parse(String json) throws Exception {
                UserInfoCacheBean cache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
                JSONObject object = new JSONObject(json);
                if ("1".equals(object.optString("code"))) {
                    cache.setOrder_count(object.optString("all_count"));
                    cache.setPay_count(object.optString("pay_count"));
                    cache.setCouponCount(object.optString("coupon_count"));
                    cache.setAccept_coupon(object.optString("accept_coupon"));
                }
                return cache;
            }
        }, "/user/info", new BasicNameValuePair("user_id", LoginHelper.getUserId()));
    }

    /**
     * Answers a CodeMsgModel whose data holds the saved record, wedding_date among its fields.
     */
    public void updateWeddingDate(BusinessHandler handler, String userId, String date) {
        sendPostPairs(handler, new SaveRequest(), "/user/option/save",
                new BasicNameValuePair("user_id", userId),
                new BasicNameValuePair("wedding_date", date));
    }

    /**
     * Sends a piece of the user's info (a wedding date, a survey's answers) with its type's code;
     * the reply is not parsed.
     */
    public void submitInfo(BusinessHandler handler, Map<String, String> params, InfoType type) {
        ArrayList<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("user_id", LoginHelper.getUserId()));
        pairs.add(new BasicNameValuePair("type", type.getCode()));
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        sendPost(handler, null, "/sms/info", pairs);
    }

    /**
     * Saves the profile (name, nickname, sex, wedding date, role; a new avatar as the file part
     * "attachment"); empty fields stay as they are. Answers a CodeMsgModel whose data holds the saved
     * record, avatar among its fields.
     */
    public void updateUserInfo(BusinessHandler handler, String userId, String mobile, String realName, String nickName,
                               String sex, String weddingDate, String role, ArrayList<FilePart> attachments) {
        ArrayList<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("user_id", userId));
        String[][] fields = {{"mobile", mobile}, {"name", realName}, {"nickname", nickName}, {"sex", sex},
                {"wedding_date", weddingDate}, {"role", role}};
        for (String[] field : fields) {
            if (!TextUtils.isEmpty(field[1])) {
                pairs.add(new BasicNameValuePair(field[0], field[1]));
            }
        }
        sendMultipart(handler, new SaveRequest(), "/user/option/save", pairs,
                attachments != null ? attachments : new ArrayList<FilePart>());
    }

    /**
     * Sends a verification code by SMS to the phone; answers a SimpleResponeModel (code, msg).
     */
    public void sendCode(BusinessHandler handler, String mobile) {
        sendPostPairs(handler, new JsonParser<CommResponeBean.SimpleResponeModel>() {
            @Override
            public CommResponeBean.SimpleResponeModel parse(String json) throws Exception {
                return toResponeModel(json);
            }
        }, "/sms/send", new BasicNameValuePair("mobile", mobile));
    }

    /**
     * Checks a code sent to the phone. The outcome (code "1" when right, else the message) goes to
     * the user cache (tag "51") as its GetPasswordResponeModel, where the order screens read it.
     */
    public void verifyCode(BusinessHandler handler, String mobile, String code) {
        sendPostPairs(handler, passwordResponeParser(), "/sms/verify", new BasicNameValuePair("mobile", mobile), new BasicNameValuePair("code", code));
    }

    /**
     * Sets a new password for the phone. The outcome (code "1" when done, else the message) goes to
     * the user cache (tag "51") as its GetPasswordResponeModel, where the password screen reads it.
     */
    public void resetPassword(BusinessHandler handler, String mobile, String password) {
        sendPostPairs(handler, passwordResponeParser(), "/user/password/reset", new BasicNameValuePair("mobile", mobile), new BasicNameValuePair("password", password));
    }

    /**
     * Reads the code and message and keeps them in the user cache (tag "51") as its GetPasswordResponeModel.
     */
    private static JsonParser<CommResponeBean.SimpleResponeModel> passwordResponeParser() {
        return new JsonParser<CommResponeBean.SimpleResponeModel>() {
            @Override
            public CommResponeBean.SimpleResponeModel parse(String json) throws Exception {
                CommResponeBean.SimpleResponeModel model = toResponeModel(json);
                ((UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51")).setGetPasswordResponeModel(model);
                return model;
            }
        };
    }

    private static CommResponeBean.SimpleResponeModel toResponeModel(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        CommResponeBean.SimpleResponeModel model = new CommResponeBean.SimpleResponeModel();
        model.setCode(object.optString("code"));
        model.setMsg(object.optString("msg"));
        return model;
    }
}
