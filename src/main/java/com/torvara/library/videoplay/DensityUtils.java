package com.torvara.library.videoplay;

import android.content.Context;

/**
 * dp to pixels for the video player's views.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
