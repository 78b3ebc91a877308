/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: a platform's sign-in (SSO)
 * handler. No platform app is here, so no sign-in result ever arrives. */
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    public abstract int getRequestCode();

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
