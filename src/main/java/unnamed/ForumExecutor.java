package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import com.squareup.okhttp.Headers;

import org.apache.http.NameValuePair;

/**
 * 论坛请求执行器: the forum knows the user by the login cookie, so every forum request carries it.
 */
public class ForumExecutor extends BaseRequestHandler {

    @Override
    protected Headers buildHeaders(ArrayList<NameValuePair> params) {
        Headers.Builder builder = super.buildHeaders(params).newBuilder();
        String cookie = PreferenceStore.getInstance().getString("login_cookie", "");
        if (!TextUtils.isEmpty(cookie)) {
            builder.add("Cookie", cookie);
        }
        return builder.build();
    }
}
