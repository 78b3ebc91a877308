package unnamed;

/**
 * Logs the user out on this device: forgets the identity and profile that log-in stored in local
 * settings and the login cookies, and tells the screens that listen for a change of login state.
 */
public class LogoutHelper {
    private static final String[] LOGIN_SETTINGS = {"account", "password", "user_id", "order_user_id",
            "avatar", "real_name", "name", "sex", "city", "email", "role", "wedding_date",
            "sns_is_login", "sns_sync_url"};

    public void logout() {
        for (String key : LOGIN_SETTINGS) {
            LocalDbHelper.getInstance().saveSetting(key, "");
        }
        PreferenceStore.getInstance().putString("login_cookie", "");
        PreferenceStore.getInstance().putString("login_cookie_2", "");
        EventBus.getInstance("login_status_changed").post(null);
    }
}
