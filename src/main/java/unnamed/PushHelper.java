/*
 * Reports a push event through PushReporter, always passing the HMS success status code alongside
 * the caller's own status value.
 */
package unnamed;

import android.content.Context;

import com.huawei.hms.support.api.client.Status;

public final class PushHelper {

    public static void reportPush(final Context context, final String appId, final String sn, final int status) {
        PushReporter.reportEvent(context, appId, sn, Status.SUCCESS.getStatusCode(), status, 40002300);
    }

}
