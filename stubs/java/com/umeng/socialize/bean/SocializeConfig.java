/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: the share service's settings. */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    private final SparseArray<UMSsoHandler> ssoHandlers = new SparseArray<>();
    private boolean showToast = true;
    private boolean shareLocation = true;

    public void closeToast() {
        showToast = false;
    }

    public void setDefaultShareLocation(boolean enabled) {
        shareLocation = enabled;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        ssoHandlers.put(handler.getRequestCode(), handler);
    }

    /** The handler that waits for this sign-in request's result, or null. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return ssoHandlers.get(requestCode);
    }
}
