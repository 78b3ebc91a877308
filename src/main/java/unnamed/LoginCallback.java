package unnamed;

/**
 * Told how a log-in that a screen asked for ended. Screens override the one method of each outcome
 * that they care for, under the name they know it by; each default hands on to the next name, so a
 * call to the first one of an outcome reaches whichever the screen overrides.
 */
public interface LoginCallback {

    default void onLoginResult(boolean success) {
        onSuccess(success);
    }

    default void onSuccess(boolean success) {
        onLoginSuccess(success);
    }

    default void onLoginSuccess(boolean success) {
        onLogin(success);
    }

    default void onLogin(boolean success) {
        onResult(success);
    }

    default void onResult(boolean success) {
        onLoggedIn(success);
    }

    default void onLoggedIn(boolean success) {
        proccessResult(success);
    }

    default void proccessResult(boolean success) {
        onComplete(success);
    }

    default void onComplete(boolean success) {
        onLoginComplete(success);
    }

    default void onLoginComplete(boolean success) {
    }

    default void onLoginFailed() {
        onError();
    }

    default void onError() {
        onFailure();
    }

    default void onFailure() {
        onLoginFailure();
    }

    default void onLoginFailure() {
        proccessResutlFailth();
    }

    default void proccessResutlFailth() {
    }

    default void onCancel() {
        onLoginCancel();
    }

    default void onLoginCancel() {
        onLoginCancelled();
    }

    default void onLoginCancelled() {
        onLoginCanceled();
    }

    default void onLoginCanceled() {
    }
}
