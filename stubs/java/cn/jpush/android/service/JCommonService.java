/* Stand-in for the JPush SDK (cn.jpush.android.service), which no registry serves: the service the push SDK binds
 * to keep its connection. No push service is here, so it offers no binding. */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
