/*
 * Gives VerifyCodeService's sendCode a second name, sendVerifyCode, with the same handler and
 * mobile. Its only constructor takes a RequestConfig.
 */
package com.torvara.android.apihepler;

import com.torvara.library.controller.BusinessHandler;

import unnamed.ApiRequest2;
import unnamed.VerifyCodeService;

/**
 * 发短信验证码的请求（引导页的叫法）；回一个 CodeMsgModel。
 */
public class VerifyCodeApi extends VerifyCodeService {

    public VerifyCodeApi(ApiRequest2.RequestConfig config) {
        super(config);
    }

    public void sendVerifyCode(BusinessHandler handler, String mobile) {
        sendCode(handler, mobile);
    }
}
