package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * WebViewConfig subclass whose extras hooks read and write nothing and whose request URL comes
 * from the request data. Its constructors pass their arguments to the superclass unchanged.
 */
public class WeiboAuthBrowser extends WebViewConfig {
    @Override
    protected void writeExtras(Bundle bundle) {
    }

    @Override
    protected void readExtras(Bundle bundle) {
    }

    @Override
    public String getRequestUrl() {
        return getRequestData().getUrl();
    }

    @Override
    public boolean needsExtraStep() {
        // Keeps the superclass answer unchanged.
        return super.needsExtraStep();
    }

    public WeiboAuthBrowser(AuthInfo authInfo, com.sina.weibo.sdk.web.a requestType, String firstValue, String secondValue, String thirdValue, Context context) {
        super(authInfo, requestType, firstValue, secondValue, thirdValue, context);
    }

    public WeiboAuthBrowser() {
    }
}
