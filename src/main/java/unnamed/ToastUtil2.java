package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows a toast that is already made, on the main thread whatever thread calls.
 */
public class ToastUtil2 {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final Toast toast) {
        if (toast == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    toast.show();
                }
            });
        }
    }
}
