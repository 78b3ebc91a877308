/*
 * Implements the push SDK's di interface by passing both of its methods to SDK helpers built from
 * the stored Context, with no logic of its own.
 */
package unnamed;

import android.content.Context;

import com.xiaomi.mipush.sdk.e0;
import com.xiaomi.mipush.sdk.v;
import com.xiaomi.push.di;
import com.xiaomi.push.hf;
import com.xiaomi.push.hs;
import com.xiaomi.push.ie;

public class MiPushCallback implements di {
    private Context context;

    public MiPushCallback(Context context) {
        this.context = context;
    }

    @Override
    public String a() {
        return e0.c(context).t();
    }

    @Override
    public void a(ie action, hf message, hs target) {
        v.g(context).t(action, message, target);
    }
}
