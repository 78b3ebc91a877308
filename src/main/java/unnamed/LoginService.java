package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import com.torvara.android.BaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server whether the stored log-in still holds; logs in by SMS code or by password through
 * LoginHelper.
 */
public class LoginService {

    private final Context context;

    public LoginService(Context context) {
        this.context = context;
    }

    /**
     * Sends message 1 to the handler when the server confirms the log-in, 0 when it does not or
     * cannot be reached.
     */
    @SuppressLint("CheckResult")
    public void check(final Handler handler) {
        ApiEndpoints.mobileClient.checkLogin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        handler.sendEmptyMessage(new ApiResponse(response).isSuccess() ? 1 : 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Registers (or logs in) the phone with the SMS code it received; refer names where the user
     * came from. The user is stored as after any mobile log-in.
     */
    public void registerWithCode(String mobile, String code, String refer, LoginCallback callback) {
        new LoginHelper(context instanceof BaseActivity ? (BaseActivity) context : null)
                .loginWithMobile(mobile, "", code, callback);
    }

    /**
     * Logs in with account and password; token names the scene the log-in was asked from.
     */
    public void loginWithPassword(String account, String password, String token, LoginCallback callback) {
        new LoginHelper(context instanceof BaseActivity ? (BaseActivity) context : null)
                .loginWithMobile(account, password, "", callback);
    }
}
