/* Stand-in for the Shanyan one-key log-in SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager), which no registry
 * serves. One-key log-in asks the phone's carrier for the number; no carrier is here, so every step reports that
 * one-key log-in is unavailable, and the app falls back to SMS log-in as its code does. The listener types are the
 * project's own interfaces in `unnamed`. */
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import unnamed.OnAuthCodeListener;
import unnamed.OnAuthResultListener;
import unnamed.OnPrefetchListener;
import unnamed.ShanyanCallback;

public class OneKeyLoginManager {

    /** Result code of a step that could not run: no carrier network to ask. */
    static final int UNAVAILABLE = 1023;
    static final String UNAVAILABLE_TEXT = "一键登录不可用";

    private static final OneKeyLoginManager instance = new OneKeyLoginManager();

    private Object authThemeConfig;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /** Set-up; reports a code other than 1022 (success). */
    public void init(Context context, String appId, String appKey, ShanyanCallback callback) {
        callback.onInitResult(UNAVAILABLE, UNAVAILABLE_TEXT);
    }

    /** Prefetches the phone number from the carrier; reports that it could not. */
    public void getPhoneInfo(OnPrefetchListener listener) {
        listener.onResult(UNAVAILABLE, UNAVAILABLE_TEXT);
    }

    /** The look of the authorisation page. */
    public void setAuthThemeConfig(Object config) {
        authThemeConfig = config;
    }

    /** Opens the carrier's authorisation page; reports a code other than 1000 (page shown), and no log-in result. */
    public void openLoginAuth(boolean finishOnResult, int timeoutSeconds, OnAuthCodeListener codeListener,
                              OnAuthResultListener resultListener) {
        codeListener.onResult(UNAVAILABLE, UNAVAILABLE_TEXT);
    }
}
