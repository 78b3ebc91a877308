/* Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which no registry serves: an analytics
 * service, so events are only written to the log. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        Log.d("MobclickAgent", eventId + " " + values);
    }

    public static void onKillProcess(Context context) {
    }
}
