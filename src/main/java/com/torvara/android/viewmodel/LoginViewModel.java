/*
 * Drives the login and session flows for the UI. Each public method starts a network call on the
 * RxJava io scheduler and turns the raw response into a simple result inside map. It then posts
 * that result to a new MutableLiveData on the main thread, using "1"/"0" strings or null to signal
 * failure. Mobile logins and parameter-map logins both pass a successful result through
 * onLoginSuccess. That method persists the account with saveAccount, sets push alias and tags,
 * records analytics, syncs WebView cookies, clears caches, broadcasts login_status_changed and
 * calls loadUserInfo, whose response cacheUserInfo writes into the shared view cache and local
 * settings.
 */
package com.torvara.android.viewmodel;



import unnamed.AppInfo;
import unnamed.AppEnvironment;
import unnamed.OrderTracker;
import com.torvara.android.util.Analytics;
import android.annotation.SuppressLint;
import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.torvara.android.bin.login.LoginResultInfo;
import com.torvara.android.bin.login.SmsResultInfo;
import com.torvara.android.bin.login.UserInfo;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import unnamed.EventBus;
import unnamed.LoginHelper;
import com.torvara.android.model.AdResult;
import com.torvara.android.util.CacheCleaner;
import com.torvara.android.util.CryptoUtil;
import unnamed.LocalDbHelper;
import unnamed.LogoutHelper;
import com.torvara.android.util.TagManager;
import com.torvara.android.widget.webview.BaseWebView;
import com.qq.gdt.action.GDTAction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;

import unnamed.DeviceUtils;
import unnamed.ApiEndpoints;
import unnamed.ApiResponse;
import unnamed.JsonUtils;
import unnamed.SocialLoginHelper;
import unnamed.PreferenceStore;

public class LoginViewModel extends AndroidViewModel {

    /**
     * Lets onLoginSuccess hand the login result back once its synchronous post-login work is done.
     * loginByMobile forwards it into LiveData and loginWithMap into a
     * SocialLoginHelper.ResultListener.
     */
    public interface LoginCallback {
        void onLoginResult(LoginResultInfo result);
    }

    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * Validates the current session with the server. On success, cookies are synced and caches
     * cleared; otherwise LogoutHelper logs the user out. The LiveData receives "1" or "0".
     * CheckResult is suppressed because the Disposable from subscribe is not stored.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<String> refreshSession() {
        final MutableLiveData<String> result = new MutableLiveData<>();
        // Uses the account API, whereas isLoggedIn queries the common API.
        ApiEndpoints.accountApi.checkLoginStatus().subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {
                        // These side effects run inside map on the io thread, before the result is
                        // switched to the main thread.
                        ApiResponse jsonResponse = new ApiResponse(response);
                        if (jsonResponse.isSuccess()) {
                            syncCookies();
                            CacheCleaner.clear();
                            return "1";
                        } else {
                            LogoutHelper notifier = new LogoutHelper();
                            notifier.logout();
                            return "0";
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // setValue must be called on the main thread, which the preceding
                        // observeOn ensures. A network or parse error instead yields "0" below.
                        result.setValue(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.setValue("0");
                    }
                });
        return result;
    }

    /**
     * Asks the status endpoint whether the session is valid and reports "1" or "0", without the
     * logout or cookie side effects of refreshSession. Errors also give "0".
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<String> isLoggedIn() {
        final MutableLiveData<String> result = new MutableLiveData<>();
        ApiEndpoints.commonApi.queryStatus("1").subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(response);
                        return jsonResponse.isSuccess() ? "1" : "0";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        result.setValue(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.setValue("0");
                    }
                });
        return result;
    }

    /**
     * Fetches counters and profile fields for the current user id and device id, caches them via
     * cacheUserInfo, then posts refresh_MyFragment so the profile screen can redraw. Errors are
     * dropped without any event. Called at the end of onLoginSuccess.
     */
    @SuppressLint("CheckResult")
    public void loadUserInfo() {
        ApiEndpoints.commonApi.getUserInfo(LoginHelper.getUserId(), AppInfo.getDeviceId(), "1")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, UserInfo>() {
                    @Override
                    public UserInfo apply(String json) throws Exception {
                        try {
                            return JsonUtils.parseObject(json, UserInfo.class);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        if (userInfo != null) {
                            cacheUserInfo(userInfo);
                        }
                        // The event carries a null payload; subscribers only learn that a refresh
                        // happened.
                        EventBus.getInstance("refresh_MyFragment").post(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 忽略错误
                    }
                });
    }

    /**
     * Runs BaseWebView.syncLoginCookie on a new plain Thread on each call. Callers on the main
     * thread or inside an Rx map therefore return immediately, and the sync finishes later with no
     * completion signal.
     */
    public void syncCookies() {
        new Thread() {
            @Override
            public void run() {
                // 在后台线程同步登录 Cookie
                BaseWebView.syncLoginCookie();
            }
        }.start();
    }

    /**
     * Registers the phone with the activation endpoint together with the app name, version and
     * channel. On success the isActivating setting is stored as "true" and the LiveData gets "1";
     * otherwise it gets "0".
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<String> activateAccount(Context context, String phone) {
        final MutableLiveData<String> result = new MutableLiveData<>();
        String appName = context.getResources().getString(com.torvara.android.R.string.app_name);
        // Version name and code joined by a space; for example, name 2.5 and code 250 give "2.5
        // 250".
        String version = AppInfo.getVersionName() + " " + AppInfo.getVersionCode();
        String channel = AppInfo.getChannel();
        ApiEndpoints.commonApi.activate(phone, appName, version, channel)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String content) throws Exception {
                        ApiResponse response = new ApiResponse(content);
                        if (response.isSuccess()) {
                            LocalDbHelper.getInstance().saveSetting("isActivating", "true");
                            return "1";
                        }
                        return "0";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        result.setValue(s);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.setValue("0");
                    }
                });
        return result;
    }

    /**
     * Fires a GET to the given url for its side effect only; the response and any error are both
     * discarded.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<String> prefetchUrl(String url) {
        MutableLiveData<String> result = new MutableLiveData<>();
        ApiEndpoints.commonApi.get(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // 结果不做处理
                }, throwable -> {
                    // 忽略错误
                });
        return result;
    }

    /**
     * Requests an ad of the given type for a city, sending the screen size. Posts the parsed
     * AdResult, or null when the response is unsuccessful or the call fails.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<AdResult> fetchAd(String type, String cityName) {
        MutableLiveData<AdResult> result = new MutableLiveData<>();
        // Screen size as width_height; for example, a 1080 by 1920 screen gives "1080_1920".
        String ts = DeviceUtils.getScreenWidth() + "_" + DeviceUtils.getScreenHeight();
        ApiEndpoints.commonApi.getAd(type, ts, cityName)
                .subscribeOn(Schedulers.io())
                .map(body -> {
                    ApiResponse json = new ApiResponse(body);
                    if (json.isSuccess()) {
                        return JsonUtils.parseObject(json.getData(), AdResult.class);
                    }
                    // In RxJava 2 a null returned from map is raised as an error, so this case
                    // reaches the error consumer and also ends as null.
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adResult -> result.setValue(adResult),
                        throwable -> result.setValue(null));
        return result;
    }

    /**
     * Requests an SMS code for the phone and always posts a non-null SmsResultInfo. It carries the
     * success flag and message from the response, or false with an empty message when the call
     * itself fails.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<SmsResultInfo> sendSms(String phone) {
        final MutableLiveData<SmsResultInfo> result = new MutableLiveData<>();
        // The current time in milliseconds is sent as a decimal string alongside the phone.
        ApiEndpoints.smsApi.sendSmsCode(phone, System.currentTimeMillis() + "")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, SmsResultInfo>() {
                    @Override
                    public SmsResultInfo apply(String json) throws Exception {
                        ApiResponse jsonResponse = new ApiResponse(json);
                        SmsResultInfo smsResultInfo = new SmsResultInfo();
                        if (jsonResponse.isSuccess()) {
                            smsResultInfo.setSendSucess(true);
                        } else {
                            smsResultInfo.setSendSucess(false);
                        }
                        smsResultInfo.setMsg(jsonResponse.getMsg());
                        return smsResultInfo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SmsResultInfo>() {
                    @Override
                    public void accept(SmsResultInfo smsResultInfo) throws Exception {
                        result.setValue(smsResultInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        SmsResultInfo smsResultInfo = new SmsResultInfo();
                        smsResultInfo.setSendSucess(false);
                        smsResultInfo.setMsg("");
                        result.setValue(smsResultInfo);
                    }
                });
        return result;
    }

    /**
     * Logs in with mobile, password and code. A response code of "1" runs onLoginSuccess before
     * the result is posted. Any other code is posted unchanged so the caller can show it, and a
     * failed request posts null.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<LoginResultInfo> loginByMobile(final Context context, final String mobile, final String password, String code) {
        // Stored before the request, so the last entered number is kept even if the login fails.
        PreferenceStore.getDefault().put("login_mobile_phone", mobile);
        final MutableLiveData<LoginResultInfo> result = new MutableLiveData<>();
        ApiEndpoints.accountApi.loginByMobile(mobile, password, code)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, LoginResultInfo>() {
                    @Override
                    public LoginResultInfo apply(String json) throws Exception {
                        return JsonUtils.parseObject(json, LoginResultInfo.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResultInfo>() {
                    @Override
                    public void accept(final LoginResultInfo loginResultInfo) throws Exception {
                        if ("1".equals(loginResultInfo.getCode())) {
                            // isAutoLogin is false on this path. The LiveData is only set when
                            // onLoginSuccess invokes the callback as its last step.
                            onLoginSuccess(context, loginResultInfo, mobile, false, new LoginCallback() {
                                @Override
                                public void onLoginResult(LoginResultInfo info) {
                                    result.setValue(info);
                                }
                            });
                        } else {
                            result.setValue(loginResultInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        result.setValue(null);
                    }
                });
        return result;
    }

    /**
     * Logs in with a prepared parameter map and reports through callback: the parsed
     * LoginResultInfo after onLoginSuccess on success, or null on failure. callback may be null.
     */
    @SuppressLint("CheckResult")
    public void loginWithMap(final Context context, HashMap<String, String> map, final SocialLoginHelper.ResultListener callback) {
        // This endpoint yields a fastjson JSONObject rather than a raw string like the other
        // calls.
        ApiEndpoints.accountApi.loginWithParams(map)
                .subscribeOn(Schedulers.io())
                .map(new Function<JSONObject, LoginResultInfo>() {
                    @Override
                    public LoginResultInfo apply(JSONObject jsonObject) throws Exception {
                        // Success is judged from the whole JSON object, which is then serialized
                        // again and parsed as a LoginResultInfo.
                        ApiResponse jsonResponse = new ApiResponse(jsonObject.toString());
                        if (jsonResponse.isSuccess()) {
                            return JsonUtils.parseObject(jsonObject.toJSONString(), LoginResultInfo.class);
                        }
                        // This null becomes an RxJava 2 error, so an unsuccessful response ends in
                        // callback.onResult(null) below.
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResultInfo>() {
                    @Override
                    public void accept(final LoginResultInfo loginResultInfo) throws Exception {
                        // The mobile comes from the server result here because this path has no
                        // entered number; isAutoLogin is passed as true.
                        PreferenceStore.getDefault().put("login_mobile_phone", loginResultInfo.getUser_mobile());
                        onLoginSuccess(context, loginResultInfo, loginResultInfo.getUser_mobile(), true, new LoginCallback() {
                            @Override
                            public void onLoginResult(LoginResultInfo info) {
                                if (callback != null) {
                                    callback.onResult(info);
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
    }

    // -------- 登录成功后的通用处理 --------

    private void onLoginSuccess(Context context, LoginResultInfo loginResultInfo,
                                String mobile, boolean isAutoLogin, LoginCallback callback) {
        // Account data is written first, so the stored settings are in place before the tags,
        // analytics, cookie sync and user-info request that follow. The password stored from here
        // is always the empty string.
        saveAccount(mobile, "", loginResultInfo);

        TagManager tagManager = new TagManager(getApplication().getApplicationContext());
        // The push alias is the encrypted line user id. The tags are the current city's short name
        // plus register_success; string concatenation turns a null short name into "null".
        tagManager.setAlias(loginResultInfo.getUser_line_encrypt());
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add("" + AppEnvironment.getCurrentCity().getShortName());
        hashSet.add("register_success");
        tagManager.setTags(hashSet);

        PreferenceStore.getDefault().put("encrypt_mobile", loginResultInfo.getEncrypt_mobile());
        // Hands the plain user id and the isAutoLogin flag to analytics.
        Analytics.instance.setUserInfo(loginResultInfo.getUser_id(),
                "".equals(loginResultInfo.getUser_type()),
                isAutoLogin,
                true,
                "");
        // Passes the plain user id to the order tracker.
        OrderTracker.getInstance().onError(loginResultInfo.getUser_id());

        syncCookies();
        CacheCleaner.clear();
        EventBus.getInstance("login_status_changed").post(null);

        // Sets the per-user key userId + "show" to the inverse of the stored flag under userId,
        // with a missing flag counting as false. For example, user 42 with no flag gets 42show =
        // true; with the flag true it gets 42show = false.
        if (!PreferenceStore.getStore("user_order_flag").getBoolean(LoginHelper.getUserId(), false)) {
            PreferenceStore.getStore("user_order_flag").put(LoginHelper.getUserId() + "show", true);
        } else {
            PreferenceStore.getStore("user_order_flag").put(LoginHelper.getUserId() + "show", false);
        }
        // Refreshes counters and profile fields asynchronously, so it may complete after the
        // callback below has already run.
        loadUserInfo();

        // Only a user type of "2" logs the REGISTER conversion action.
        if ("2".equals(loginResultInfo.getUser_type())) {
            GDTAction.logAction("REGISTER");
        }
        // Runs synchronously on the main thread as the final step, after every write above has
        // been issued.
        if (callback != null) {
            callback.onLoginResult(loginResultInfo);
        }
    }

    /**
     * Copies the server counts and flags into the view cache bean stored under tag "51" and writes
     * profile fields to local settings. The name and real_name written here replace the ones
     * saveAccount stored at login.
     */
    private void cacheUserInfo(UserInfo userInfo) {
        UserInfoCacheBean userInfoCacheBean = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
        userInfoCacheBean.setFavoriteCount(userInfo.getFavorite_count());
        userInfoCacheBean.setEventCodeCount(userInfo.getEvent_code_count());
        userInfoCacheBean.setCouponCount(userInfo.getCoupon_count());
        userInfoCacheBean.setAccept_coupon(userInfo.getAccept_coupon());
        userInfoCacheBean.setWedding_count(userInfo.getWedding_count());
        userInfoCacheBean.setAll_count(userInfo.getAll_count());
        userInfoCacheBean.setPay_count(userInfo.getPaymentCount());
        userInfoCacheBean.setOrder_count(userInfo.getAppointmentCount());
        userInfoCacheBean.setbIsApp_recommend(userInfo.isApp_recommend());
        // True only when the server value is exactly "1".
        userInfoCacheBean.setbIsHasBack("1".equals(userInfo.getCash_acount_is_read()));
        LocalDbHelper.getInstance().saveSetting("avatar", userInfo.getAvatar());
        LocalDbHelper.getInstance().saveSetting("name", userInfo.getName());
        LocalDbHelper.getInstance().saveSetting("real_name", userInfo.getRealname());
        LocalDbHelper.getInstance().saveSetting("sns_sync_url", userInfo.getSync_login_url());
        LocalDbHelper.getInstance().saveSetting("wedding_date", userInfo.getWedding_date());
        LocalDbHelper.getInstance().saveSetting("role", userInfo.getRole());
    }

    /**
     * Persists the login identity. The account and password go through CryptoUtil.encrypt, and the
     * account is written to both LocalDbHelper and the user_info preference store. The user id is
     * kept in two forms: the encrypted line id under user_id and the plain id under
     * no_encrypt_user_id.
     */
    private void saveAccount(String account, String password, LoginResultInfo loginResultInfo) {
        LocalDbHelper.getInstance().saveSetting("account", CryptoUtil.encrypt(account));
        PreferenceStore.getStore("user_info").put("account", CryptoUtil.encrypt(account));
        LocalDbHelper.getInstance().saveSetting("password", CryptoUtil.encrypt(password));
        LocalDbHelper.getInstance().saveSetting("user_id", loginResultInfo.getUser_line_encrypt());
        PreferenceStore.getStore("user_info").put("no_encrypt_user_id", loginResultInfo.getUser_id());
        LocalDbHelper.getInstance().saveSetting("order_user_id", loginResultInfo.getOrder_user_id());
        LocalDbHelper.getInstance().saveSetting("real_name", loginResultInfo.getUser_realName());
        LocalDbHelper.getInstance().saveSetting("name", loginResultInfo.getUser_name());
        LocalDbHelper.getInstance().saveSetting("", loginResultInfo.getUser_sex());
    }
}
