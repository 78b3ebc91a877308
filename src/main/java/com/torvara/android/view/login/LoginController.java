package com.torvara.android.view.login;

import android.app.Activity;

import unnamed.ResultCallbacks;

/**
 * One-key log-in for the intro page: prepares it (init) and starts it (oneKeyLogin) through
 * ResultCallbacks. Where one-key log-in is unavailable, the page is asked to take the user to
 * registration by SMS code instead.
 */
public class LoginController implements ResultCallbacks.KeyLoginListener {

    /**
     * The page that shows the log-in.
     */
    public interface LoginView {
        void onLoginFailed(String code);

        void onRegisterRequested();
    }

    private final Activity activity;
    private final ResultCallbacks keyLogin;
    private LoginView loginView;

    private LoginController(Activity activity) {
        this.activity = activity;
        this.keyLogin = ResultCallbacks.getInstance(activity);
    }

    public static LoginController create(Activity activity) {
        return new LoginController(activity);
    }

    public void setLoginView(LoginView loginView) {
        this.loginView = loginView;
    }

    public void init() {
        keyLogin.setListener(this);
        keyLogin.init();
    }

    /**
     * reqScene names where the log-in was asked from, for tracking.
     */
    public void oneKeyLogin(String reqScene) {
        keyLogin.setListener(this);
        keyLogin.startLogin(reqScene, activity);
    }

    @Override
    public void onKeyLoginUnavailable() {
        if (loginView != null) {
            loginView.onRegisterRequested();
        }
    }
}
