package unnamed;

import com.torvara.android.bin.login.LoginResultInfo;

/**
 * Log-in through another account (WeChat, QQ, Weibo): the screens that offer it hear the result
 * here, null when it failed.
 */
public class SocialLoginHelper {

    public interface ResultListener {
        void onResult(LoginResultInfo result);
    }
}
