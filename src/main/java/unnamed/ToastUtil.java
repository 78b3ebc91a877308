package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvara.library.BaseLibraryApplication;

/**
 * A short toast with a message, from any thread. An empty message shows nothing, and a new toast
 * replaces the one still showing.
 */
public class ToastUtil {

    private static Toast current;

    public static void show(String msg) {
        show(BaseLibraryApplication.getInstance(), msg);
    }

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // A toast needs a looper when it is made, and current is kept by the main thread alone, so
        // a call from another thread is run again on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg);
                }
            });
            return;
        }
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
