/*
 * Posts the number as the "mobile" form field to /sms/send and lets SaveRequest parse the reply
 * before the handler gets it.
 */
package unnamed;

import com.torvara.library.controller.BusinessHandler;

import org.apache.http.message.BasicNameValuePair;

/**
 * 给手机发短信验证码；回一个 CodeMsgModel（code 为 "1" 时已发出，msg 为提示）。
 */
public class VerifyCodeService extends ApiRequest2 {

    public VerifyCodeService() {
    }

    public VerifyCodeService(RequestConfig config) {
        super(config);
    }

    public void sendCode(BusinessHandler handler, String mobile) {
        sendPostPairs(handler, new SaveRequest(), "/sms/send", new BasicNameValuePair("mobile", mobile));
    }
}
