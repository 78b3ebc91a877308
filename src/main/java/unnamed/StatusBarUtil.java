/*
 * Each helper changes window flags or the decor view's system UI bits. Most public methods are
 * aliases: the transparent and translucent names all lead to setTransparent(Window), setColor
 * leads to setStatusBarColor, and the light-mode names lead to setLightMode. System UI bits are
 * ORed onto the current visibility, so bits set earlier are kept; nothing here clears them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: its height, a transparent bar that the content draws under, its colour
 * and dark icons on a light bar.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's own status_bar_height dimension by name; when the resource is
        // absent the id is 0 and the reported height is 0, so callers must cope with 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The content draws under a fully transparent status bar. */
    public static void setTransparent(Window window) {
        if (window == null) {
            return;
        }
        // Translucent status is cleared before the window is told to draw the bar background
        // itself, so the colour set below is the one shown.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets the content extend under the bar, and LAYOUT_STABLE keeps the
        // reported insets steady; ORing keeps any bits already set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * The activity must not be null; only the Window overload checks for null.
     */
    public static void setTransparent(Activity activity) {
        setTransparent(activity.getWindow());
    }

    public static void setTranslucent(Window window) {
        setTransparent(window);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity.getWindow());
    }

    public static void setTranslucentStatus(Window window) {
        setTransparent(window);
    }

    public static void setTransparentStatusBar(Window window) {
        setTransparent(window);
    }

    public static void setTranslucentStatusBar(Window window) {
        setTransparent(window);
    }

    public static void setWindowTransparent(Window window) {
        setTransparent(window);
    }

    public static void setupStatusBar(Window window) {
        setTransparent(window);
    }

    public static void transparent(Window window) {
        setTransparent(window);
    }

    public static void setStatusBar(Window window) {
        setTransparent(window);
    }

    public static void setImmersiveStatusBar(Window window) {
        setTransparent(window);
    }

    public static void applyTranslucent(Window window) {
        setTransparent(window);
    }

    public static void applyTranslucent(Activity activity) {
        setTransparent(activity.getWindow());
    }

    public static void setStatusBarTranslucent(Activity activity) {
        setTransparent(activity.getWindow());
    }

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // These are the same two flag steps as in setTransparent, but the system UI bits are left
        // untouched, so the layout is not moved under the bar here.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    /** Dark status bar icons, for a light bar (from Android M on). */
    public static void setLightMode(Activity activity) {
        // Below API 23 this does nothing and the icons are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORing keeps the layout bits from setTransparent, so the order in which the two are
            // called does not matter.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void setLightStatusBar(Activity activity) {
        setLightMode(activity);
    }

    public static void setStatusBarLightMode(Activity activity) {
        setLightMode(activity);
    }

    public static void applyLightStatusBar(Activity activity) {
        setLightMode(activity);
    }
}
