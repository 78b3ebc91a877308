package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 给每个请求加上客户端的 User-Agent（应用版本与系统版本），并把服务端下发的登录 Cookie 存下：
 * "login_cookie" 为 "name=value;name=value"（论坛、评论、下单与 web view 读它），
 * "login_cookie_2" 为 Set-Cookie 原串的 JSON 数组（SessionCookieJar 读它）。两套客户端共用：
 * Retrofit 的 okhttp3 客户端与 BaseRequestHandler 的 OkHttp 客户端。
 */
public class HeaderInterceptor implements okhttp3.Interceptor, com.squareup.okhttp.Interceptor {

    static String userAgent() {
        return "torvara-android/" + DeviceUtils.getAppVersionName() + " (Android " + Build.VERSION.RELEASE + ")";
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Response response = chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent()).build());
        saveLoginCookies(response.headers("Set-Cookie"));
        return response;
    }

    @Override
    public com.squareup.okhttp.Response intercept(com.squareup.okhttp.Interceptor.Chain chain) throws IOException {
        com.squareup.okhttp.Response response = chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent()).build());
        saveLoginCookies(response.headers("Set-Cookie"));
        return response;
    }

    static void saveLoginCookies(List<String> setCookies) {
        if (setCookies.isEmpty()) {
            return;
        }
        StringBuilder pairs = new StringBuilder();
        for (String setCookie : setCookies) {
            pairs.append(pairs.length() == 0 ? "" : ";").append(setCookie.split(";")[0].trim());
        }
        PreferenceStore.getInstance().putString("login_cookie", pairs.toString());
        PreferenceStore.getInstance().putString("login_cookie_2", JSON.toJSONString(new ArrayList<>(setCookies)));
    }
}
