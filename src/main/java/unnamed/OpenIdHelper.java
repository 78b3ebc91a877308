/*
 * Process-wide holder for four named IdItem slots and for probing an open-id content provider.
 * isMeizuSupported resolves and queries that provider and caches the answer in cachedSupport.
 * readProviderResult turns the provider's cursor into a ProviderResult, and registerReceiver
 * subscribes once to id-change broadcasts. getInstance creates the single instance lazily.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.turingfd.sdk.ams.ad.new_;

public class OpenIdHelper {
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built
     * object.
     */
    public static volatile OpenIdHelper instance;
    public IdItem udid = new IdItem("udid");
    public IdItem oaid = new IdItem("oaid");
    public IdItem vaid = new IdItem("vaid");
    public IdItem aaid = new IdItem("aaid");
    public BroadcastReceiver receiver;
    public Boolean cachedSupport;

    public final boolean isMeizuSupported(Context context, boolean update) {
        boolean isSupported = false;
        Boolean cachedSupport = this.cachedSupport;
        // A cached answer, true or false, is reused unless update is true.
        if (cachedSupport != null && !update) {
            return cachedSupport;
        }
        boolean ok = false;
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                // The query runs only if the package manager can resolve the provider authority,
                // so a null context gives false.
                if (pm.resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null) {
                    ok = true;
                }
            }
        }
        if (ok) {
            Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, new String[]{"supported"}, null);
                if (cursor != null) {
                    // Support is true only when the value column reads the string "0". Any other
                    // value, or a missing column, means false.
                    isSupported = "0".equals(readProviderResult(cursor).value);
                }
            } catch (Exception e) {
               e.getMessage();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
       // The result is cached for later calls, including false after an exception.
       return  this.cachedSupport =isSupported;

    }

    public final synchronized void registerReceiver(Context context) {
        // Synchronized and checked so that only the first call registers a receiver.
        if (receiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.meizu.flyme.openid.ACTION_OPEN_ID_CHANGE");
        receiver = new new_();
        // Only broadcasts from senders holding this permission are delivered.
        context.registerReceiver(receiver, filter, "com.meizu.flyme.openid.permission.OPEN_ID_CHANGE", null);
    }

    public static ProviderResult readProviderResult(Cursor cursor) {
        ProviderResult result = new ProviderResult(null, 0);
        if (cursor == null) {
            return result;
        }
        if (cursor.isClosed()) {
            return result;
        }
        // Reads just the first row. Each column is copied only if present; otherwise the defaults
        // passed to ProviderResult stay.
        cursor.moveToFirst();
        int idx;
        idx = cursor.getColumnIndex("value");
        if (idx >= 0) {
            result.value = cursor.getString(idx);
        }
        idx = cursor.getColumnIndex("code");
        if (idx >= 0) {
            result.code = cursor.getInt(idx);
        }
        idx = cursor.getColumnIndex("expired");
        if (idx >= 0) {
            result.expired = cursor.getLong(idx);
        }
        return result;
    }

    public static final OpenIdHelper getInstance() {
        if (instance == null) {
            synchronized (OpenIdHelper.class) {
                if (instance == null) {
                    instance = new OpenIdHelper();
                }
            }
        }
        return instance;
    }

    public IdItem getIdItem(String name) {
        if ("oaid".equals(name)) {
            return oaid;
        } else if ("vaid".equals(name)) {
            return vaid;
        } else if ("aaid".equals(name)) {
            return aaid;

        } else if ("udid".equals(name)) {
            return udid;
        }
        return null;

    }
}
