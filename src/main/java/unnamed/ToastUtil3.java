/*
 * Shows one short custom toast at a time, placed a quarter of the screen height above the bottom.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvara.android.R;

public class ToastUtil3 {
    private static Toast currentToast;

    public static void showToast(final Context context, String message) {
        // A null or empty message shows nothing, and any toast already showing stays up.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (currentToast != null) {
            // Cancelling the previous toast first makes a new message replace it instead of
            // queueing behind it.
            currentToast.cancel();
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.common_toast_v3, null);
        final TextView text = (TextView) layout.findViewById(R.id.toast_text);
        text.setText(message);

        currentToast = new Toast(context.getApplicationContext());
        // For example, an 1920-pixel-high screen gives a 480-pixel offset up from the bottom edge.
        int height = DensityUtil2.getScreenHeight(context) / 4;
        currentToast.setGravity(Gravity.BOTTOM, 0, height);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.setView(layout);
        ToastUtil2.show(currentToast);
    }
}
