/*
 * The forceRefresh flag is fixed at construction, so one instance applies the same mode to every
 * request that passes through the client it is added to.
 */
package unnamed;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 强制刷新时让每个请求跳过缓存直接走网络；否则原样放行。
 */
public class CacheInterceptor implements Interceptor {

    private final boolean forceRefresh;

    public CacheInterceptor(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!forceRefresh) {
            return chain.proceed(request);
        }
        // newBuilder keeps the URL, headers and body and only adds the no-cache directive of
        // FORCE_NETWORK, so OkHttp's cache is skipped for the lookup.
        return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build());
    }
}
