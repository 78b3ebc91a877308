/*
 * Static helpers around the display and a few device checks. Every dp method ends in one rounding
 * routine, and screen sizes come from either a context's display metrics or the system's. The rest
 * covers intent lookup, a tap guard shared by all callers, a network check through the application
 * instance, and Glide image loading. The only state is two static fields shared across the
 * process, the last tap time and an on/off flag, so no call order is needed.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torvara.library.BaseLibraryApplication;

/**
 * Screen sizes and dp to pixel conversion, and the small device checks that go with them.
 * A dp value converts to whole pixels, rounded to the nearest.
 */
public class DensityUtil2 {

    /**
     * Window in milliseconds within which a second tap counts as fast.
     */
    private static final long FAST_CLICK_INTERVAL = 500L;

    /**
     * Time of the last isFastClick call, shared by every caller. It starts at 0, so the first call
     * after boot is not fast.
     */
    private static long lastClickTime;
    /**
     * Only read and written through isEnabled and setEnabled here.
     */
    private static boolean enabled = true;

    /**
     * Every dp-to-pixel method funnels into toPixels, using the context's resource metrics.
     */
    public static int dip2px(Context context, float dp) {
        return toPixels(context.getResources().getDisplayMetrics(), dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPixelSize(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPxInt(Context context, float dp) {
        return dip2px(context, dp);
    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest whole pixel. For example,
     * 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28.
     */
    public static int toPixels(DisplayMetrics metrics, float dp) {
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dpToPx(DisplayMetrics metrics, float dp) {
        return toPixels(metrics, dp);
    }

    public static int dipToPx(DisplayMetrics metrics, float dp) {
        return toPixels(metrics, dp);
    }

    public static int dip2pxByMetrics(DisplayMetrics metrics, float dp) {
        return toPixels(metrics, dp);
    }

    public static int dp2pxWithMetrics(DisplayMetrics metrics, float dp) {
        return toPixels(metrics, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * These overloads need no context because they read the system-wide display metrics.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        // The height is looked up by name among the platform's own dimensions.
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // It is 0 when that dimension does not exist, since getIdentifier returns 0 for an unknown
        // name.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Whether some installed app answers the action (a dialer for ACTION_DIAL). */
    public static boolean isIntentAvailable(Context context, String action) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept an implicit start. An empty result
        // means no app can take the action.
        return !context.getPackageManager()
                .queryIntentActivities(new Intent(action), PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    public static boolean canHandleIntent(Context context, String action) {
        return isIntentAvailable(context, action);
    }

    public static boolean hasActivityFor(Context context, String action) {
        return isIntentAvailable(context, action);
    }

    /** True for a second tap within half a second of the one before. */
    public static boolean isFastClick() {
        // elapsedRealtime is used because it keeps counting through deep sleep and is not changed
        // by clock edits.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        // The time is updated on every call, so taps spaced 300 ms apart keep reporting fast. Taps
        // at 1000 and 1300 give 300 < 500, which is true.
        lastClickTime = now;
        return fast;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        DensityUtil2.enabled = enabled;
    }

    public static boolean isNetworkAvailable() {
        // The check uses the application instance, so it returns false before that instance
        // exists.
        Context context = BaseLibraryApplication.getInstance();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both end in false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** An activity went to the background: images it held in memory are let go. */
    public static void onActivityStopped(Context context) {
        // This clears only Glide's memory cache; its disk cache stays.
        Glide.get(context).clearMemory();
    }

    public static void displayImage(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }

    public static void loadRoundedImage(Context context, String url, ImageView view, int radius) {
        // A radius of 0 or less loads the image without a transformation.
        if (radius > 0) {
            Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(view);
        } else {
            Glide.with(context).load(url).into(view);
        }
    }

    /**
     * The picture cropped to the view at the given side (RoundedCropTransformation), its corners
     * rounded by radius.
     */
    public static void loadRoundedCroppedImage(Context context, String url, ImageView view, int radius,
                                               RoundedCropTransformation.Gravity gravity) {
        // The gravity decides which side of the image the crop keeps.
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCropTransformation(context, radius, gravity))).into(view);
    }
}
