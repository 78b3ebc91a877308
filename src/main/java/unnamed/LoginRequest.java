package unnamed;

import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.profile.User;
import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Log-in by account and password, or by mobile with an SMS code. The mobile log-in fills the
 * shared user cache (tag "51") that LoginHelper reads after the request.
 */
public class LoginRequest extends ApiRequest2 {

    public LoginRequest() {
    }

    public LoginRequest(RequestConfig config) {
        super(config);
    }

    /**
     * Answers a CodeMsgModel; code "1" is a valid account.
     */
    public void login(BusinessHandler handler, String mobile, String password) {
        sendPostPairs(handler, new SaveRequest(), "/login/loginWithAccount",
                new BasicNameValuePair("mobile", mobile),
                new BasicNameValuePair("password", password));
    }

    public void loginByMobile(BusinessHandler handler, String mobile, String password, String verifyCode) {
        sendPostPairs(handler, new UserParser(), "/login/loginWithMobile",
                new BasicNameValuePair("mobile", mobile),
                new BasicNameValuePair("password", password),
                new BasicNameValuePair("captcha", verifyCode));
    }

    /**
     * Code "1" marks the log-in successful and stores the user's fields; any other code keeps the
     * server's code and message and marks it failed.
     */
    static class UserParser extends JsonParser<UserInfoCacheBean> {

        @Override
        public UserInfoCacheBean parse(String json) throws Exception {
            UserInfoCacheBean cache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
            JSONObject object = new JSONObject(json);
            String code = object.optString("code");
            cache.setLoginCode(code);
            cache.setLoginMsg(object.optString("msg"));
            cache.setLoginSuccess("1".equals(code));
            if ("1".equals(code)) {
                User user = new User();
                user.setId(object.optString("user_line_encrypt", object.optString("user_id")));
                user.setName(object.optString("user_name"));
                user.setAvatar(object.optString("user_avatar"));
                cache.setUser(user);
                cache.setUser_type(object.optString("user_type"));
            }
            return cache;
        }
    }
}
