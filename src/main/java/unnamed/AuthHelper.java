package unnamed;

import android.content.Context;

/**
 * Stand-in for the QQ SDK's log-in state: with no QQ client here nobody is ever logged in to QQ.
 */
public class AuthHelper {

    public static AuthHelper create(String appId, Context context) {
        return new AuthHelper();
    }

    public boolean isLoggedIn() {
        return false;
    }
}
