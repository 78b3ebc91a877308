package unnamed;


import com.torvara.android.util.Analytics;
import android.os.Handler;

import com.torvara.android.BaseActivity;
import com.torvara.android.cachebean.UserInfoCacheBean;
import com.torvara.android.cachebean.ViewCacheManager;
import com.torvara.android.model.more.CodeMsgModel;
import com.torvara.android.widget.webview.BaseWebView;
import com.torvara.library.controller.BusinessHandler;
import com.qq.gdt.action.GDTAction;

import java.util.HashSet;

/**
 * Finishes a login: stores the user's data, registers push alias and tags, posts login events and
 * copies the login cookie into web views.
 */
public class LoginHelper {
    private Handler handler;
    private UserInfoCacheBean userCache;
    private BaseActivity activity;

    public LoginHelper(BaseActivity activity) {
        this.activity = activity;
        // Read once here. loginWithMobile checks isLoginSuccess on this same object after the
        // request returns, so the request has to fill this cached bean.
        userCache = (UserInfoCacheBean) ViewCacheManager.getCacheFromTag("51");
    }

    /**
     * Needs userCache.getUser() to be non-null, since its fields are read without checks.
     */
    private void afterLogin(String account, String password, LoginCallback callback) {
        saveUserInfo(account, password, userCache);

        PushManager pushManager = new PushManager(activity);
        pushManager.setAlias(userCache.getUser().getId());
        HashSet<String> tags = new HashSet<>();
        tags.add("dxlapp_android_" + AppEnvironment.getCurrentCity().getShortName());
        tags.add("register_success");
        pushManager.setTags(tags);

        // The outcome only matters for refreshing the "refresh_MyFragment" listeners; a failure is
        // ignored.
        new SmsService(new RequestConfig.Builder().enableCache().build()).execute(new BusinessHandler(activity) {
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
        if (!PreferenceStore.getStore("user_order_flag").getBoolean(LoginHelper2.getUserId(), false)) {
            PreferenceStore.getStore("user_order_flag").putBoolean(LoginHelper2.getUserId() + "show", true);
        } else {
            PreferenceStore.getStore("user_order_flag").putBoolean(LoginHelper2.getUserId() + "show", false);
        }

        // 广点通统计：注册用户行为收集
        if (activity != null && "2".equals(userCache.getUser_type())) {
            GDTAction.logAction("REGISTER");
        } else if (callback != null) {
            callback.onSuccess(false);
        }
    }

    /**
     * Account and password are encrypted before storing, and the other fields are stored as
     * returned. user_id takes getId, while no_encrypt_user_id takes getRealId and goes to the
     * "user_info" preferences instead.
     */
    private void saveUserInfo(String account, String password, UserInfoCacheBean userCache) {
        LocalDbHelper.getInstance().saveSetting("account", AccountCrypto.encrypt(account));
        PreferenceStore.getStore("user_info").putString("account", AccountCrypto.encrypt(account));
        LocalDbHelper.getInstance().saveSetting("password", AccountCrypto.encrypt(password));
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

    /**
     * The callback must be non-null. Code "1" gives onSuccess(false); a success result that isn't
     * a CodeMsgModel calls neither callback method.
     */
    @Deprecated
    public void loginWithAccount(final String mobile, final String password, final LoginCallback callback) {
        LoginRequest request = new LoginRequest();
        request.login(new BusinessHandler(activity) {

            @Override
            public void onSuccess(Object object) {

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
        // Saved before the request is sent, so the number stays stored even when the login fails.
        PreferenceStore.getDefault().putString("login_mobile_phone", mobile);
        // Forces a fresh request and shows a progress dialog while it runs.
        LoginRequest request = new LoginRequest(new RequestConfig.Builder().setCallback(new ProgressDialogHelper(activity, "正在登录...")).setForceRefresh(true).build());
        request.loginByMobile(new BusinessHandler(activity) {
            @Override
            public void onSuccess(Object o) {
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
     * orderNo is always empty from this path. Analytics is told about the user before afterLogin
     * stores the data, and the cookie sync then runs on its own thread.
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
        // Runs on a separate thread so the cookie copy doesn't block the caller.
        NamedThread.create(new Thread("\u200bcom.torvara.android.util.LoginUtil$5") {
            @Override
            public void run() {
                BaseWebView.syncLoginCookie();
            }
        }, "\u200bcom.torvara.android.util.LoginUtil").start();
    }

    Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            new LogoutHelper().logout();
            handler.sendEmptyMessage(0);
            handler.removeCallbacks(finishRunnable);
        }
    };
}
