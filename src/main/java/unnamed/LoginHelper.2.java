package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvara.android.BaseActivity;
import com.torvara.android.view.login.activity.GuideActivity;
import com.torvara.library.controller.BusinessHandler;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for the login state, user identity and forum sync login, kept in local settings.
 */
public class LoginHelper {

    public static boolean isLoggedIn() {
        // Logged in only when the stored flag is exactly "1"; a missing setting counts as logged
        // out.
        return "1".equals(LocalDbHelper.getInstance().getSetting("sns_is_login"));
    }

    public static String buildZiyouTrackingKey(String source) {
        return buildTrackingKey(source, "ziyou");
    }

    public static String buildTrackingKey(String source, String suffix) {
        // Result looks like prefix_code_utm_reg(ziyou)_source. A null or empty source yields null.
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

    public static void requireLoginWithCallback(final Context context, final LoginCallback callback, boolean inside, LoginCallback2 callback2) {
        // The callback is checked up front, before any login screen can be launched.
        Objects.requireNonNull(callback, "LoginStatus  cannot be null");
        // When user info is incomplete, GuideActivity is started and this wrapper is not invoked
        // from here.
        launchLoginIfNeeded(context, new LoginCallback() {
            @Override
            public void onLoginResult(boolean result) {
                AnalyticsInit.onUserLoggedIn();
                callback.onLoginResult(result);
                // A null callback means the outcome of the forum sync is not reported.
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

    public static void requireActivityLoginWithCallback(BaseActivity activity, LoginCallback callback, boolean inside, LoginCallback2 callback2) {
        Objects.requireNonNull(callback, "LoginStatus  cannot be null");
        launchLoginIfNeeded(activity, new LoginCallback() {
            @Override
            public void onLoginResult(boolean result) {
                // The caller's callback runs only through the forum sync, not directly.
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

    public static String getUnencryptedUserId() {
        return PreferenceStore.open("user_info").getString("no_encrypt_user_id", "");
    }

    public static String getDecodedAccount() {
        return AccountCrypto.decode(LocalDbHelper.getInstance().getSetting("account"));
    }

    public static boolean isUserInfoComplete() {
        // Complete requires both a non-empty user id and a non-empty decoded account.
        return !TextUtils.isEmpty(getUserId()) && !TextUtils.isEmpty(getDecodedAccount());
    }


    public static void launchLoginIfNeeded(Context context, LoginCallback loginCallback, boolean isInside, LoginCallback2 loginCallback2) {
        if (!isUserInfoComplete()) {
            Intent intent = new Intent(context, GuideActivity.class);
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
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
        // Already synced: reports success at once, without any request.
        if (isLoggedIn()) {
            if (callback != null) {
                callback.onLoginResult(true);
            }
            return;
        }

        // A cached sync URL is reused. Otherwise one is fetched through initUserBbs and cached for
        // next time.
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
                        // The URL is cached only when the response holds a non-empty one.
                        LocalDbHelper.getInstance().saveSetting("sns_sync_url", url);
                    } else {
                        if (callback != null) {
                            callback.onLoginFailed();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onLoginFailed();
                    }
                }
            }

            @Override
            public void onError(RequestError error) {
                if (callback != null) {
                    callback.onLoginFailed();
                }
            }
        };
        forumApi.initUserBbs(handler, getUserId());
    }

    public static void syncLogin(final Context context, String loginUrl,
                                 final LoginCallback callback) {
        ForumApi commonApi = new ForumApi();
        BusinessHandler apiHandler = new BusinessHandler(null) {
            @Override
            public void onError(RequestError error) {
                if (callback != null) {
                    callback.onLoginFailed();
                }
            }

            @Override
            public void onSuccess(Object p) {
                // The flag is set before the forum index request, so isLoggedIn turns true
                // whatever that request returns.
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
                    public void onError(RequestError error) {

                    }
                });
            }
        };
        commonApi.requestRaw(apiHandler, loginUrl);
    }
}
