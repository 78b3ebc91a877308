/*
 * Picks a TouchDetector implementation by Android SDK level (below 5, 5 to 7, or 8 and up) and
 * attaches the given PathCommandSink as its listener.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class WebViewFactory {
    public static TouchDetector create(Context ctx, PathCommandSink act) {
        TouchDetector view;
        if (Build.VERSION.SDK_INT < 5) {
            view = new CupcakeGestureDetector(ctx);
        } else if (Build.VERSION.SDK_INT < 8) {
            view = new ActivePointerTouchView(ctx);
        } else {
            view = new MultiTouchDetector(ctx);
        }
        view.setListener(act);
        return view;
    }
}
