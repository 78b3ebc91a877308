/* Stand-in for the JPush SDK (cn.jpush.android.service), which no registry serves: the receiver of the push
 * service's callbacks. No push service is here, so nothing arrives to handle. */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
