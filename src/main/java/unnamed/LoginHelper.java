/*
 * Runs the app's login flow and the forum session that follows it. The static methods read login
 * state and user identity from local settings and start GuideActivity when the user id or decoded
 * account is missing. Otherwise they report success at once and then make sure the forum is logged
 * in, either by requesting a cached or freshly fetched sync URL, or by skipping this when
 * sns_is_login is already "1". An instance is bound to an activity and the shared user cache. It
 * sends the mobile login request, and on success it saves the user's fields before anything else
 * reads them back by user id.
 */
package unnamed;


import com.torvara.android.util.Analytics;
import unnamed.ApiRequest2.RequestConfig;
import android.os.Handler;

import com.torvara.android.BaseActivity;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.widget.webview.BaseWebView;
import com.torvara.library.controller.BusinessHandler;
import com.qq.gdt.action.GDTAction;

import java.util.HashSet;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import com.torvara.android.view.login.activity.GuideActivity;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finishes a login: stores the user's data, registers push alias and tags, posts login events and
 * copies the login cookie into web views.
 * Its static half: helpers for the login state, user identity and forum sync login, kept in local settings.
 */
public class LoginHelper {


    public static boolean isLoggedIn() {
        // This flag is set to "1" only by syncLogin after its sync request succeeds.
        return "1".equals(LocalDbHelper.getInstance().getSetting("sns_is_login"));
    }

    public static String buildZiyouTrackingKey(String source) {
        return buildTrackingKey(source, "ziyou");
    }

    /**
     * Returns null for a null or empty source. Otherwise the parts are joined with underscores and
     * the suffix is wrapped in "_reg(...)_". For source "x" and suffix "ziyou", the result is
     * prefix_code_utm_reg(ziyou)_x.
     */
    public static String buildTrackingKey(String source, String suffix) {
        if (!TextUtils.isEmpty(source)) {
            return AppInfo.getTrackingPrefix()
                    + "_" + AppInfo.getTrackingCode()
                    + "_" + AppEnvironment.getUtmContent()
                    + "_reg(" + suffix + ")_"
                    + source;
        }
        return null;
    }

    /**
     * @param context  上下文， 这个用于将于启动登录页面；
     * @param callback 登录的回调
     */
    public static void requireLogin(final Context context, LoginCallback callback) {
        requireLoginWithStatus(context, callback, true);
    }

    public static void requireLoginWithStatus(final Context context, LoginCallback callback, boolean inside) {
        requireLoginWithCallback(context, callback, inside, null);
    }

    /**
     * The caller's callback is wrapped so that a result first marks the user as logged in for
     * analytics, then reaches the caller, and only then starts the forum sync. The sync gets a
     * null callback, so its outcome is never reported back.
     */
    public static void requireLoginWithCallback(final Context context, final LoginCallback callback, boolean inside, LoginCallback2 callback2) {
        Objects.requireNonNull(callback, "LoginStatus  cannot be null");
        launchLoginIfNeeded(context, new LoginCallback() {
            @Override
            public void onLoginResult(boolean result) {
                AnalyticsInit.onUserLoggedIn();
                callback.onLoginResult(result);
                syncLoginUrl(context, null);
            }

            @Override
            public void onLoginFailed() {

            }
        }, inside, callback2);
    }

    public static void requireActivityLogin(BaseActivity activity, LoginCallback callback, boolean inside) {
        requireActivityLoginWithCallback(activity, callback, inside, null);
    }

    /**
     * The wrapper does not call the caller directly. It hands the callback to syncLoginUrl, so the
     * caller hears back only when the forum login is already on or has finished.
     */
    public static void requireActivityLoginWithCallback(BaseActivity activity, LoginCallback callback, boolean inside, LoginCallback2 callback2) {
        Objects.requireNonNull(callback, "LoginStatus  cannot be null");
        launchLoginIfNeeded(activity, new LoginCallback() {
            @Override
            public void onLoginResult(boolean result) {
                syncLoginUrl(activity, callback);
            }

            @Override
            public void onLoginFailed() {

            }
        }, true, callback2);
    }

    public static String getUserId() {
        return LocalDbHelper.getInstance().getSetting("user_id");
    }

    public static String getUserName() {
        return LocalDbHelper.getInstance().getSetting("real_name");
    }

    /**
     * The preferences file of the logged-in user, so that what one user did is not shown to another.
     */
    public static String getPrefsName() {
        // Example: user id "42" gives "user_prefs_42"; with no user id saved, the name ends in
        // whatever getSetting returned.
        return "user_prefs_" + getUserId();
    }

    public static String getUnencryptedUserId() {
        return PreferenceStore.open("user_info").getString("no_encrypt_user_id", "");
    }

    public static String getDecodedAccount() {
        return AccountCrypto.decodeToString(LocalDbHelper.getInstance().getSetting("account"));
    }

    public static boolean isUserInfoComplete() {
        // A user counts as complete only if both the stored user id and the decoded account are
        // non-empty. launchLoginIfNeeded relies on this check.
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getDecodedAccount());
    }


    /**
     * When the user info is incomplete, only the guide screen is started and loginCallback is not
     * called here. When it is complete, onLoginResult(true) runs synchronously on the calling
     * thread.
     */
    public static void launchLoginIfNeeded(Context context, LoginCallback loginCallback, boolean isInside, LoginCallback2 loginCallback2) {
        if (!isUserInfoComplete()) {
            Intent intent = new Intent(context, GuideActivity.class);
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, or startActivity fails.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("isInside", isInside);
            context.startActivity(intent);
        } else {
            loginCallback.onLoginResult(true);
        }
    }


    public static void syncLoginUrl(Context context,
                                    LoginCallback callback) {
        String syncUrl = LocalDbHelper
                .getInstance().getSetting("sns_sync_url");
        // Already logged into the forum: the caller gets onLoginResult(true) and no request is
        // made.
        if (isLoggedIn()) {
            if (callback != null) {
                callback.onLoginResult(true);
            }
            return;
        }

        // A sync URL cached by an earlier run is used directly, which skips the initUserBbs round
        // trip.
        if (!TextUtils.isEmpty(syncUrl)) {
            syncLogin(context, syncUrl, callback);
            return;
        }
        ForumApi forumApi = new ForumApi();
        BusinessHandler handler = new BusinessHandler(null) {
            @Override
            public void onSuccess(Object p) {
                try {
                    JSONObject result = new JSONObject(String.valueOf(p));
                    String url = result.optString("sync_login_url");
                    if (!TextUtils.isEmpty(url)) {
                        syncLogin(context, url, callback);
                        // The URL is cached only after it has been handed to syncLogin, so later
                        // calls take the shortcut above.
                        LocalDbHelper.getInstance().saveSetting("sns_sync_url", url);
                    } else {
                        if (callback != null) {
                            callback.onLoginFailed();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response that is not valid JSON is reported the same way as a missing URL
                    // or a network failure: through onLoginFailed.
                    if (callback != null) {
                        callback.onLoginFailed();
                    }
                }
            }

            @Override
            public void onFailure(RequestError error) {
                if (callback != null) {
                    callback.onLoginFailed();
                }
            }
        };
        forumApi.initUserBbs(handler, getUserId());
    }

    /**
     * Requests the sync URL as a raw request. On success it records the forum login and then loads
     * the forum index. The caller gets onLoginResult(false) when the index loads, and
     * onLoginFailed if either request fails.
     */
    public static void syncLogin(final Context context, String loginUrl,
                                 final LoginCallback callback) {
        ForumApi commonApi = new ForumApi();
        BusinessHandler apiHandler = new BusinessHandler(null) {
            @Override
            public void onFailure(RequestError error) {
                if (callback != null) {
                    callback.onLoginFailed();
                }
            }

            @Override
            public void onSuccess(Object p) {
                // The flag is saved before the index request, so isLoggedIn is already true even
                // if loading the index then fails.
                LocalDbHelper.getInstance().saveSetting("sns_is_login", "1");
                ForumApi commonApi = new ForumApi();
                commonApi.getForumIndex(new BusinessHandler(null) {
                    @Override
                    public void onSuccess(Object p) {
                        if (callback != null) {
                            callback.onLoginResult(false);
                        }
                    }

                    @Override
                    public void onFailure(RequestError error) {
                        if (callback != null) {
                            callback.onLoginFailed();
                        }
                    }
                });
            }
        };
        commonApi.requestRaw(apiHandler, loginUrl);
    }

    private Handler handler;
    /**
     * The shared user cache bean, read from the view cache by the tag below. loginWithMobile and
     * afterLogin read the logged-in user from it, so it must hold that user by the time the
     * request succeeds.
     */
    private UserInfoCacheBean userCache;
    private BaseActivity activity;

    public LoginHelper(BaseActivity activity) {
        this.activity = activity;
        userCache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
    }

    private void afterLogin(String account, String password, LoginCallback callback) {
        // Saving comes first because the steps below read LoginHelper.getUserId from the setting
        // written here.
        saveUserInfo(account, password, userCache);

        PushManager pushManager = new PushManager(activity);
        pushManager.setAlias(userCache.getUser().getId());
        HashSet<String> tags = new HashSet<>();
        // Push tags are the app tag for the current city's short name plus register_success.
        tags.add("dxlapp_android_" + AppEnvironment.getCurrentCity().getShortName());
        tags.add("register_success");
        pushManager.setTags(tags);

        // The cached request's success posts a refresh to the my-page event bus; its failure is
        // ignored.
        new SmsService(new RequestConfig().enableCache().build()).execute(new BusinessHandler(activity) {
            @Override
            public void onSuccess(Object object) {
                EventBus.getInstance("refresh_MyFragment").post(null);
            }

            @Override
            public void onFailure(RequestError error) {
            }
        });
        EventBus.getInstance("login_status_changed").post(null);
        // 按用户的订单标记设置提示的显示状态
        if (!PreferenceStore.getStore("user_order_flag").getBoolean(LoginHelper.getUserId(), false)) {
            PreferenceStore.getStore("user_order_flag").putBoolean(LoginHelper.getUserId() + "show", true);
        } else {
            PreferenceStore.getStore("user_order_flag").putBoolean(LoginHelper.getUserId() + "show", false);
        }

        // 广点通统计：注册用户行为收集
        if (activity != null && "2".equals(userCache.getUser_type())) {
            GDTAction.logAction("REGISTER");
        }
        if (callback != null) {
            callback.onSuccess(false);
        }
    }

    private void saveUserInfo(String account, String password, UserInfoCacheBean userCache) {
        // The account and password are stored encoded. The account is written both to the settings
        // store and to the "user_info" preferences, next to the unencoded real id that
        // getUnencryptedUserId reads.
        LocalDbHelper.getInstance().saveSetting("account", AccountCrypto.encodeToString(account));
        PreferenceStore.getStore("user_info").putString("account", AccountCrypto.encodeToString(account));
        LocalDbHelper.getInstance().saveSetting("password", AccountCrypto.encodeToString(password));
        LocalDbHelper.getInstance().saveSetting("user_id", userCache.getUser().getId());
        PreferenceStore.getStore("user_info").putString("no_encrypt_user_id", userCache.getUser().getRealId());
        LocalDbHelper.getInstance().saveSetting("order_user_id", userCache.getUser().getOrderUserId());
        LocalDbHelper.getInstance().saveSetting("avatar", userCache.getUser().getAvatar());
        LocalDbHelper.getInstance().saveSetting("real_name", userCache.getUser().getRealname());
        LocalDbHelper.getInstance().saveSetting("name", userCache.getUser().getName());
        LocalDbHelper.getInstance().saveSetting("sex", userCache.getUser().getSex());
        LocalDbHelper.getInstance().saveSetting("city", userCache.getUser().getCity());
        LocalDbHelper.getInstance().saveSetting("email", userCache.getUser().getEmail());
    }

    @Deprecated
    public void loginWithAccount(final String mobile, final String password, final LoginCallback callback) {
        LoginRequest request = new LoginRequest();
        request.login(new BusinessHandler(activity) {

            @Override
            public void onSuccess(Object object) {

                // Only a CodeMsgModel with code "1" counts as success. A reply of any other type
                // calls neither callback method.
                if (object instanceof CodeMsgModel) {
                    CodeMsgModel msgModel = (CodeMsgModel) object;
                    if ("1".equals(msgModel.getCode())) {
                        callback.onSuccess(false);
                    } else {
                        callback.onError();
                    }
                }

            }

            @Override
            public void onFailure(RequestError error) {
                callback.onError();
            }
        }, mobile, password);
    }

    public void loginWithMobile(final String mobile, String password, String verifyCode, final LoginCallback callback) {
        // The mobile number is saved before the request is sent, so it is kept even if the login
        // fails.
        PreferenceStore.getDefault().putString("login_mobile_phone", mobile);
        LoginRequest request = new LoginRequest(new RequestConfig().setCallback(new ProgressDialogHelper(activity, "正在登录...")).setForceRefresh(true).build());
        request.loginByMobile(new BusinessHandler(activity) {
            @Override
            public void onSuccess(Object o) {
                // Success is judged from the shared user cache, not from the object passed in.
                if (userCache.isLoginSuccess()) {
                    onLoginComplete(mobile, callback, false);
                } else {
                    if (callback != null) {
                        callback.onError();
                    }
                }
            }

            @Override
            public void onFailure(RequestError requestError) {
                if (callback != null) {
                    callback.onError();
                }
            }
        }, mobile, password, verifyCode);
    }

    /**
     * Reports the user to analytics and OrderTracker, finishes the local login with an empty
     * password, starts the cookie copy, and then initialises AnalyticsInit. Because afterLogin
     * runs before the cookie copy, the user id is already saved when the copy starts.
     */
    public void onLoginComplete(String account, final LoginCallback callback, boolean isNewUser) {
        String orderNo = "";
        // 上报用户信息到统计
        Analytics.instance.setUserInfo(
                userCache.getUser().getRealId(),
                "2".equals(userCache.getUser_type()), isNewUser, true, orderNo);
        OrderTracker.getInstance().onError(userCache.getUser().getRealId());
        // APP登录成功后保存
        afterLogin(account, "", callback);
        // 登录,同步cookie到web view 中
        syncWebCookies();
        AnalyticsInit.init();
    }

    public void syncWebCookies() {
        // The cookie copy runs on a separate named thread, so the caller does not wait for the web
        // view cookie sync.
        NamedThread.create(new Thread("\u200bcom.torvara.android.util.LoginUtil$5") {
            @Override
            public void run() {
                BaseWebView.syncLoginCookie();
            }
        }, "\u200bcom.torvara.android.util.LoginUtil").start();
    }

    /**
     * Logs out, sends an empty message 0 to handler, and then removes any pending posts of itself
     * from handler.
     */
    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            new LogoutHelper().logout();
            handler.sendEmptyMessage(0);
            handler.removeCallbacks(finishRunnable);
        }
    };
}
