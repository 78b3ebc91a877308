/*
 * Scales sizes laid out for a 375 by 667 design to the real screen, using the system display
 * metrics read fresh on each call. The instance holds no state, so the lazily created singleton
 * only saves allocations.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Scales sizes given against the 375 x 667 design to this screen.
 */
public class DimenHelper {

    /**
     * These are the reference width and height that sizes are given against.
     */
    private static final float DESIGN_WIDTH = 375f;
    private static final float DESIGN_HEIGHT = 667f;

    private static DimenHelper instance;

    public static synchronized DimenHelper getInstance() {
        if (instance == null) {
            instance = new DimenHelper();
        }
        return instance;
    }

    public int scaleWidth(int size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // For example, on a screen 1080 pixels wide, size 10 gives 10 * 1080 / 375 = 28.8, which
        // rounds to 29.
        return Math.round(size * metrics.widthPixels / DESIGN_WIDTH);
    }

    public int scaleHeight(int size) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The height is scaled the same way, against 667.
        return Math.round(size * metrics.heightPixels / DESIGN_HEIGHT);
    }
}
