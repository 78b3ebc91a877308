package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts design sizes to pixels. scale() maps a size from the 375-wide design to this screen's
 * width; dp2px() and its synonyms convert density-independent pixels.
 */
public class ScreenAdapter {

    private static final float DESIGN_WIDTH = 375f;
    private static ScreenAdapter instance;

    private DisplayMetrics metrics;

    private ScreenAdapter(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    public static void init(Context context) {
        getInstance().metrics = context.getResources().getDisplayMetrics();
    }

    public static synchronized ScreenAdapter getInstance() {
        if (instance == null) {
            instance = new ScreenAdapter(Resources.getSystem().getDisplayMetrics());
        }
        return instance;
    }

    public int scale(float designSize) {
        int screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        return Math.round(designSize * screenWidth / DESIGN_WIDTH);
    }

    public int dp2px(float dp) {
        return Math.round(dp * metrics.density);
    }

    public int dpToPx(float dp) {
        return dp2px(dp);
    }

    public int toPx(float dp) {
        return dp2px(dp);
    }
}
