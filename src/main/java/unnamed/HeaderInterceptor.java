package unnamed;

import android.os.Build;

import java.io.IOException;

/**
 * 给每个请求加上客户端的 User-Agent（应用版本与系统版本）。两套客户端共用：
 * Retrofit 的 okhttp3 客户端与 BaseRequestHandler 的 OkHttp 客户端。
 */
public class HeaderInterceptor implements okhttp3.Interceptor, com.squareup.okhttp.Interceptor {

    static String userAgent() {
        return "torvara-android/" + DeviceUtils.getAppVersionName() + " (Android " + Build.VERSION.RELEASE + ")";
    }

    @Override
    public okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent()).build());
    }

    @Override
    public com.squareup.okhttp.Response intercept(com.squareup.okhttp.Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent()).build());
    }
}
