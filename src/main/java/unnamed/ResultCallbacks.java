package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

/**
 * One-key login (the carrier reads the phone number, no SMS code): prepares it when a login screen
 * opens and starts it on request, through the Shanyan SDK. Where the SDK answers that it cannot
 * (prefetch not 1022, authorisation page not 1000), as on this build where no carrier is reached,
 * it tells the listener that one-key login is unavailable, and the screen falls back to SMS login.
 */
public class ResultCallbacks {

    public interface KeyLoginListener {
        void onKeyLoginUnavailable();
    }

    private static ResultCallbacks instance;

    private KeyLoginListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ResultCallbacks() {
    }

    public static synchronized ResultCallbacks getInstance(Context context) {
        if (instance == null) {
            instance = new ResultCallbacks();
        }
        return instance;
    }

    public void setListener(KeyLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Prefetches the phone number for one-key login.
     */
    public void init() {
        OneKeyLoginManager.getInstance().getPhoneInfo(new OnPrefetchListener() {
            @Override
            public void onResult(int code, String result) {
                if (code != 1022) {
                    reportUnavailable();
                }
            }
        });
    }

    /**
     * Starts one-key login; source names where the login came from, for tracking.
     */
    public void startLogin(String source, Context activity) {
        OneKeyLoginManager.getInstance().openLoginAuth(true, 10, new OnAuthCodeListener() {
            @Override
            public void onResult(int code, String result) {
                if (code != 1000) {
                    reportUnavailable();
                }
            }
        }, new OnAuthResultListener() {
            @Override
            public void onResult(int code, String result) {
                if (code != 1000) {
                    reportUnavailable();
                }
            }
        });
    }

    private void reportUnavailable() {
        final KeyLoginListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onKeyLoginUnavailable();
            }
        });
    }
}
