/*
 * An OkHttp interceptor that, when enabled, times each request through the rest of the chain and
 * logs the method, URL, status code and milliseconds to DebugLog. When disabled it only passes the
 * request on.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 调试模式下把每个请求的地址、状态码和耗时写进 DebugLog；关闭时原样放行。
 */
public class DebugInterceptor implements Interceptor {

    private final boolean enabled;

    public DebugInterceptor(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled) {
            return chain.proceed(request);
        }
        // The time covers everything after this interceptor in the chain; if proceed throws, the
        // exception leaves before anything is logged.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        DebugLog.logMessage(request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
