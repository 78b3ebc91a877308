/* Stand-in for ExoPlayer 2 (com.google.android.exoplayer2) as the app calls it: the served 2.14 has no longer this
 * API, and a video renderer cannot run here (a device), so the player is a plain stand-in that keeps its state and
 * reports buffering, then ready, for a prepared source. */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public class Util {

    /** "appName/versionName (Linux;Android release) ExoPlayerLib" */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib";
    }
}
