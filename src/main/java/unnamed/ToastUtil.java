package unnamed;

import android.content.Context;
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
        if (current != null) {
            current.cancel();
        }
        current = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        ToastUtil2.show(current);
    }

    public static void showToast(String msg) {
        show(msg);
    }
}
