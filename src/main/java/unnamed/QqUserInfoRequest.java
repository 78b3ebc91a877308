/*
 * Sends an asynchronous GET to "user/get_simple_userinfo" and hands the caller's ShareCallback to
 * a superclass listener that receives the response.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public class QqUserInfoRequest extends com.tencent.connect.common.a{

    public QqUserInfoRequest(Context context, SessionInfo session) {
        super(session);
    }
    public void requestUserInfo(final ShareCallback callback) {
        // The request parameters come from the superclass's b().
        Bundle bundle = b();
        com.tencent.connect.common.a.b listener = new com.tencent.connect.common.a.b(callback);
        HttpClient.requestAsync(a_4, ProtocolHelper.getContext(), "user/get_simple_userinfo", bundle, "GET", listener);
    }
}
