/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves: Weibo's sign-in handler. */
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

    @Override
    public int getRequestCode() {
        return 5650;
    }
}
