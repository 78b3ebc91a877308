package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 给每个请求加上客户端的 User-Agent（应用版本与系统版本），并把服务端下发的 Cookie 按名字并入已存的登录 Cookie：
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

    static synchronized void saveLoginCookies(List<String> setCookies) {
        if (setCookies.isEmpty()) {
            return;
        }
        // 只换掉同名的 Cookie，已存的其余登录 Cookie 留着
        List<String> names = new ArrayList<>();
        for (String setCookie : setCookies) {
            names.add(setCookie.split("=")[0].trim());
        }
        StringBuilder pairs = new StringBuilder();
        for (String pair : PreferenceStore.getInstance().getString("login_cookie", "").split(";")) {
            if (!pair.trim().isEmpty() && !names.contains(pair.split("=")[0].trim())) {
                pairs.append(pairs.length() == 0 ? "" : ";").append(pair.trim());
            }
        }
        List<String> all = new ArrayList<>();
        List<String> stored = JSON.parseArray(PreferenceStore.getInstance().getString("login_cookie_2", ""), String.class);
        for (String setCookie : stored == null ? new ArrayList<String>() : stored) {
            if (!names.contains(setCookie.split("=")[0].trim())) {
                all.add(setCookie);
            }
        }
        for (String setCookie : setCookies) {
            pairs.append(pairs.length() == 0 ? "" : ";").append(setCookie.split(";")[0].trim());
            all.add(setCookie);
        }
        PreferenceStore.getInstance().putString("login_cookie", pairs.toString());
        PreferenceStore.getInstance().putString("login_cookie_2", JSON.toJSONString(all));
    }
}
