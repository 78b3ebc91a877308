/*
 * Wraps the login, device activation, SMS code, status, ad and user-info network calls for the
 * screens. Each request runs on an io thread, and most map the raw reply there and deliver the
 * result on the main thread into a new MutableLiveData. That LiveData is returned at once, before
 * any reply, so callers must observe it. Successful logins go through onLoginSuccess, which stores
 * account fields, sets the push alias and tags, refreshes analytics and web cookies and posts a
 * login event. It then starts refreshUserInfo, whose reply fills the cached user counts.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSONObject;
import com.torvara.android.R;
import com.torvara.android.bin.login.LoginResultInfo;
import com.torvara.android.bin.login.SmsResultInfo;
import com.torvara.android.bin.login.UserInfo;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.AdResult;
import com.torvara.android.util.DeviceInfo;
import com.torvara.android.widget.webview.BaseWebView;
import com.qq.gdt.action.GDTAction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;

public class LoginViewModel extends androidx.lifecycle.AndroidViewModel {
    public LoginViewModel(Application application) {
        super(application);
    }

    /**
     * Runs get on an io thread and hands the reply to onFetchSuccess or onFetchError on the main
     * thread.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<String> fetchContent(String json){
        final MutableLiveData<String> liveData = new MutableLiveData<>();
        ApiEndpoints.apiClient.get(json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoginViewModel::onFetchSuccess, LoginViewModel::onFetchError);
        return liveData;
    }

    /**
     * Sends str with the app name from resources, brand and model, and the device identifier. The
     * LiveData becomes "1" on a successful response and "0" on an unsuccessful response or any
     * error.
     */
    @SuppressLint("CheckResult")
    public MutableLiveData<String> activateDevice(Context context, String str){
        final MutableLiveData<String> liveData = new MutableLiveData<>();
        String string = context.getResources().getString(R.string.app_name);
        // Brand and model are joined by one space; brand "Acme" and model "X1" give "Acme X1".
        String brand = DeviceInfo.getBrand() + " " + DeviceInfo.getModel();
        String deviceIdentifier = DeviceInfo.getDeviceIdentifier(context);
        ApiEndpoints.apiClient.activate(str, string, brand, deviceIdentifier)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            // The isActivating setting is written on the io thread before "1" is
                            // delivered, so observers see it already stored.
                            LocalDbHelper.getInstance().saveSetting("isActivating", "true");
                            return "1";
                        } else {
                            return "0";
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        liveData.setValue(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        liveData.setValue("0");
                    }
                });
        return liveData;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<String> checkLoginStatus() {
        final MutableLiveData<String> liveData = new MutableLiveData<>();
        ApiEndpoints.mobileClient.checkLogin()
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if(apiResponse.isSuccess()){
                            // Cookie sync and the analytics refresh run inside map on the io
                            // thread; a thrown error skips both branches and only sets "0", with
                            // no logout.
                            syncWebCookie();
                            AnalyticsInit.refresh();
                            return "1";
                        } else {
                            // An unsuccessful response logs the user out locally before "0" is
                            // delivered.
                            new LogoutHelper().logout();
                            return "0";
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        liveData.setValue(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        liveData.setValue("0");
                    }
                });
        return liveData;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<LoginResultInfo> loginWithSms(final Context context, final String user_mobile, String captcha, String source){
        // The mobile number is saved before the request, so it stays stored even when the login
        // fails.
        PreferenceStore.getDefault().putString("login_mobile_phone", user_mobile);
        final MutableLiveData<LoginResultInfo> liveData = new MutableLiveData<>();
        ApiEndpoints.mobileClient.loginBySms(user_mobile, captcha, source)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, LoginResultInfo>() {
                    @Override
                    public LoginResultInfo apply(String response) throws Exception {
                        // The whole reply is parsed into LoginResultInfo; the code field decides
                        // success later on the main thread.
                        return JsonUtils.parseObject(response, LoginResultInfo.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResultInfo>() {
                    @Override
                    public void accept(LoginResultInfo result) throws Exception {
                        // The literal comes first in equals, so a null code counts as failure
                        // rather than throwing.
                        if("1".equals(result.getCode())){
                            // The LiveData is set only from the callback, after every step of
                            // onLoginSuccess has run.
                            onLoginSuccess(context, result, user_mobile, false, new LoginCallback() {
                                @Override
                                public void onLoginResult(LoginResultInfo result) {
                                    liveData.setValue(result);
                                }
                            });
                        } else {
                            liveData.setValue(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A network or parse error publishes null, so observers must handle null
                        // as well as a failed code.
                        liveData.setValue(null);
                    }
                });
        return liveData;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<SmsResultInfo> sendSmsCode(String mobile) {
        final MutableLiveData<SmsResultInfo> liveData = new MutableLiveData<>();
        // The current time in milliseconds is sent as a string alongside the number.
        ApiEndpoints.smsClient.sendSmsCode(mobile, String.valueOf(System.currentTimeMillis()))
                .subscribeOn(Schedulers.io())
                .map(new Function<String, SmsResultInfo>() {
                    @Override
                    public SmsResultInfo apply(String response) throws Exception {
                        ApiResponse apiResponse = new ApiResponse(response);
                        SmsResultInfo result = new SmsResultInfo();
                        if (apiResponse.isSuccess()) {
                            result.setSendSucess(true);
                        } else {
                            result.setSendSucess(false);
                        }
                        // The server message is copied whether or not the send succeeded, so the
                        // UI can show it in both cases.
                        result.setMsg(apiResponse.getMessage());
                        return result;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SmsResultInfo>() {
                    @Override
                    public void accept(SmsResultInfo smsResultInfo) throws Exception {
                        liveData.setValue(smsResultInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On an error a result is still published, with the flag false and a fixed
                        // failure message, so observers never get null here.
                        SmsResultInfo result = new SmsResultInfo();
                        result.setSendSucess(false);
                        result.setMsg("发送失败...");
                        liveData.setValue(result);
                    }
                });
        return liveData;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<String> checkStatus(){
        final MutableLiveData<String> liveData = new MutableLiveData<>();
        ApiEndpoints.apiClient.checkStatus("1")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String response) throws Exception {
                        ApiResponse apiResponse = new ApiResponse(response);
                        if (apiResponse.isSuccess()) {
                            return "1";
                        } else {
                            return "0";
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        liveData.setValue(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        liveData.setValue("0");
                    }
                });
        return liveData;
    }

    @SuppressLint("CheckResult")
    public MutableLiveData<AdResult> fetchAdResult(String cityId, String adId){
        final MutableLiveData<AdResult> liveData = new MutableLiveData<>();
        // Height comes before width; a 1920 by 1080 screen gives "1920_1080".
        String wh = DeviceUtils.getScreenHeight() + "_" + DeviceUtils.getScreenWidth();
        // Observers get the parsed AdResult, or null when the request fails.
        ApiEndpoints.apiClient.getAd(cityId, wh, adId)
                .subscribeOn(Schedulers.io())
                .map(json -> parseAdResult(json))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> postAdResult(liveData, result),
                        throwable -> postNullResult(liveData, throwable)
                );
        return liveData;
    }

    @SuppressLint("CheckResult")
    public void loginWithParams(final Context context, HashMap<String, String> params, final SocialLoginHelper.ResultListener callback){
        ApiEndpoints.mobileClient.loginWithParams(params)
                .subscribeOn(Schedulers.io())
                .map(new Function<JSONObject, LoginResultInfo>() {
                    @Override
                    public LoginResultInfo apply(JSONObject json) throws Exception {
                        // Success is checked on the toString form and the result is parsed from
                        // toJSONString of the same object.
                        ApiResponse apiResponse = new ApiResponse(json.toString());
                        if (apiResponse.isSuccess()) {
                            return JsonUtils.parseObject(json.toJSONString(), LoginResultInfo.class);
                        } else {
                            return null;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoginResultInfo>() {
                    @Override
                    public void accept(LoginResultInfo result) throws Exception {
                        PreferenceStore.getDefault().putString("login_mobile_phone", result.getUser_mobile());
                        onLoginSuccess(context, result, result.getUser_mobile(), true, new LoginCallback() {
                            @Override
                            public void onLoginResult(LoginResultInfo result) {
                                if (callback != null) {
                                    callback.onResult(result);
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

    /**
     * Runs BaseWebView.syncLoginCookie on a new named thread, so callers on the main thread or
     * inside an Rx map do not wait for it.
     */
    public void syncWebCookie() {
        NamedThread.setThreadName(new Thread("\u200bcom.torvara.android.viewmodel.LoginViewModel$22") {
            @Override
            public void run() {
                BaseWebView.syncLoginCookie();
            }
        }, "\u200bcom.torvara.android.viewmodel.LoginViewModel").start();
    }

    /**
     * The mobile number and password are encoded with AccountCrypto before storage, and the
     * account goes to both LocalDbHelper and the user_info preferences. The user_id setting takes
     * getUser_line_encrypt while no_encrypt_user_id takes getUser_id. onLoginSuccess passes an
     * empty password.
     */
    private void saveLoginInfo(String user_mobile, String user_password, LoginResultInfo result) {
        LocalDbHelper.getInstance().saveSetting("account", AccountCrypto.encodeToString(user_mobile));
        PreferenceStore.of("user_info").putString("account", AccountCrypto.encodeToString(user_mobile));
        LocalDbHelper.getInstance().saveSetting("password", AccountCrypto.encodeToString(user_password));
        LocalDbHelper.getInstance().saveSetting("user_id", result.getUser_line_encrypt());
        PreferenceStore.of("user_info").putString("no_encrypt_user_id", result.getUser_id());
        LocalDbHelper.getInstance().saveSetting("order_user_id", result.getOrder_user_id());
        LocalDbHelper.getInstance().saveSetting("real_name", result.getUser_realName());
        LocalDbHelper.getInstance().saveSetting("name", result.getUser_name());
        LocalDbHelper.getInstance().saveSetting("sex", result.getUser_sex());
    }

    /**
     * Called on the main thread from the login subscribers. The steps run in this order: save,
     * push alias and tags, analytics, cookie sync, the login_status_changed post, the show flag,
     * refreshUserInfo, callback. Because refreshUserInfo is asynchronous, the callback fires
     * before its reply arrives.
     */
    private void onLoginSuccess(Context context, LoginResultInfo result, String account, boolean isThirdParty, LoginCallback loginCallback) {
        saveLoginInfo(account, "", result);
        PushManager pushManager = new PushManager(getApplication().getApplicationContext());
        // The push alias is the same getUser_line_encrypt value that saveLoginInfo stored as
        // user_id.
        pushManager.setAlias(result.getUser_line_encrypt());
        HashSet set = new HashSet<>();
        // The city tag is the prefix plus the current city's short name; a short name "sh" gives
        // "dxlapp_android_sh".
        set.add("dxlapp_android_" + AppEnvironment.getCurrentCity().getShortName());
        set.add("register_success");
        pushManager.setTags(set);
        PreferenceStore.getDefault().putString("encrypt_mobile", result.getEncrypt_mobile());
        // User type "2" is passed as the new-user flag here and also logs the registration at the
        // end of this method.
        Analytics.instance.setUserInfo(result.getUser_id(), "2".equals(result.getUser_type()), isThirdParty, true, "");
        OrderTracker.getInstance().onError(result.getUser_id());
        syncWebCookie();
        AnalyticsInit.refresh();
        EventBus.getInstance("login_status_changed").post(null);
        // The show key is the user id with "show" appended. With id "42" and no stored flag
        // (default false), "42show" becomes true; with the flag set, it becomes false.
        if (!PreferenceStore.of("user_order_flag").getBoolean(LoginHelper.getUserId(), false)) {
            PreferenceStore.of("user_order_flag").putBoolean(LoginHelper.getUserId() + "show", true);
        } else {
            PreferenceStore.of("user_order_flag").putBoolean(LoginHelper.getUserId() + "show", false);
        }
        refreshUserInfo();
        // For user type "2" the registration action is also logged; loginCallback is always
        // called.
        if ("2".equals(result.getUser_type())) {
            GDTAction.logAction("REGISTER");
        }
        if (loginCallback != null) {
            loginCallback.onLoginResult(result);
        }
    }

    @SuppressLint("CheckResult")
    public void refreshUserInfo() {
        ApiEndpoints.apiClient.getUserInfo(LoginHelper.getUserId(), NetworkUtil.getNetworkType(), "1")
                .subscribeOn(Schedulers.io())
                .map(new Function<String, UserInfo>() {
                    @Override
                    public UserInfo apply(String response) throws Exception {
                        UserInfo user = null;
                        try {
                            return JsonUtils.parseObject(response, UserInfo.class);
                        } catch (Exception e) {
                            return user;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // Caching is skipped without a user, but the refresh_MyFragment event is
                        // still posted so the screen can redraw.
                        if (userInfo != null) {
                            cacheUserInfo(userInfo);
                        }
                        EventBus.getInstance("refresh_MyFragment").post(null);
                    }
                }, new Consumer<Throwable>() {
                    // Errors are ignored, so neither the cache nor the refresh_MyFragment event is
                    // touched.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * The entry under tag "51" is cast to UserInfoCacheBean, so it must hold that type or the cast
     * throws. Counts and flags go to that entry and profile fields go to LocalDbHelper. The name
     * and real_name values here overwrite those saveLoginInfo wrote.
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
        // The flag is true only when the field equals "1"; null or any other value gives false.
        userInfoCacheBean.setbIsHasBack("1".equals(userInfo.getCash_acount_is_read()));
        LocalDbHelper.getInstance().saveSetting("avatar", userInfo.getAvatar());
        LocalDbHelper.getInstance().saveSetting("name", userInfo.getName());
        LocalDbHelper.getInstance().saveSetting("real_name", userInfo.getRealname());
        LocalDbHelper.getInstance().saveSetting("sns_sync_url", userInfo.getSync_login_url());
        LocalDbHelper.getInstance().saveSetting("wedding_date", userInfo.getWedding_date());
        LocalDbHelper.getInstance().saveSetting("role", userInfo.getRole());
    }

    private static void onFetchSuccess(String result) throws Exception {
    }

    private static void onFetchError(Throwable throwable) throws Exception {
    }

    /**
     * Only the data part of a successful response is parsed into AdResult; an unsuccessful
     * response gives null.
     */
    private static AdResult parseAdResult(String json) throws Exception {
        ApiResponse response = new ApiResponse(json);
        if (response.isSuccess()) {
            return JsonUtils.parseObject(response.getData(), AdResult.class);
        }
        return null;
    }

    private static void postAdResult(MutableLiveData<AdResult> liveData, AdResult result) throws Exception {
        liveData.setValue(result);
    }

    private static void postNullResult(MutableLiveData<AdResult> liveData, Throwable throwable) throws Exception {
        liveData.setValue(null);
    }

    /**
     * Lets onLoginSuccess hand the result back once its steps have run. SMS login uses it to set
     * LiveData and parameter login uses it to call the listener.
     */
    public interface LoginCallback {
        void onLoginResult(LoginResultInfo result);
    }
}
