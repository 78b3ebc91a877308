/*
 * An OkHttp interceptor that adds identity and signature headers to every request. It builds a
 * client string from the app name and version, a random UUID and the device id, then sends it with
 * its hash appended. Depending on the host, it adds a token or the saved login cookie. For the api
 * and n hosts, it also signs the GET query or the POST form fields with HashUtils.key.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.codec.digest.DigestUtils;

public class SignatureInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        boolean is_get_device_qx = preferenceStore.getBoolean("is_get_device_qx", false);
        // A fresh UUID per request makes the client header and its hash differ on every call.
        String client = AppInfo.getAppName() + DeviceUtils.getAppVersionName() + "#" + UUID.randomUUID().toString() + "#" + DeviceUtils.getDeviceId(is_get_device_qx);
        // Spaces are stripped from the hash before it is joined to the client string.
        String hash = FileNameUtils.computeHash(client).replace(" ", "");
        String test = client + "#" + hash;

        Request.Builder builder = request.newBuilder().header("DXL_RPC_CLIENT_HASH", test)
                .header("DXL_PARAMS", AppInfo.getAppName() + "#" + DeviceUtils.getAppVersionName() + "#" + AppInfo.getChannel());
        //只有主站添加token
        if ("www.exampleapp.example".equals(request.url().host())) {
            builder.addHeader("token", AppPrefs.getInstance().getToken());
        }
        if ("m.exampleapp.example".equals(request.url().host())) {
            builder.addHeader("Cookie", PreferenceStore.getInstance().getString("login_cookie", ""));
        }

        if ("api.exampleapp.example".equals(request.url().host()) || "n.exampleapp.example".equals(request.url().host())) {
            String method = request.method();
            builder.addHeader("Cookie", PreferenceStore.getInstance().getString("login_cookie", ""));
            if ("get".equalsIgnoreCase(method)) {
                String queryParam = request.url().query();
                // A GET without a query string gets only the cookie, with no hash, sign or Accept
                // header.
                if (!TextUtils.isEmpty(queryParam)) {
                    builder.header("hash", HashUtils.hash(queryParam + "&key=" + HashUtils.key));
                    // The sign header is the upper-case SHA-1 hex of a fixed prefix and suffix, so
                    // it is the same for every request and does not depend on the parameters.
                    builder.header("sign", DigestUtils.shaHex(FileNameUtils.signPrefix + FileNameUtils.signSuffix).toUpperCase());
                    builder.header("Accept", "application/json");
                }
            }
            // POST bodies that are not FormBody, such as JSON, get only the cookie.
            if ("post".equalsIgnoreCase(method) && request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                StringBuilder queryParam = new StringBuilder();
                // Fields with empty values are skipped and order follows the body. For example,
                // a=1, b="" and c=2 give "a=1&c=2&key=" followed by the key.
                for (int i = 0, size = formBody.size(); i < size; i++) {
                    if (!TextUtils.isEmpty(formBody.value(i))) {
                        queryParam.append(formBody.name(i)).append("=").append(formBody.value(i)).append("&");
                    }
                }
                queryParam.append("key=").append(HashUtils.key);
                builder.header("hash", HashUtils.hash(queryParam.toString()));
                builder.header("sign", DigestUtils.shaHex(FileNameUtils.signPrefix + FileNameUtils.signSuffix).toUpperCase());
                builder.header("Accept", "application/json");
            }
        }

        return chain.proceed(builder.build());
    }
}
