/*
 * Builds a new OkHttpClient on each call with signature, debug, header and body-logging
 * interceptors, a session cookie jar, connection retries and one timeout value. When
 * AppPaths.forceRefresh is set and the force_http preference is false, it also installs a TLS
 * socket factory built from the platform's default trust managers.
 */
package unnamed;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttpClient 工厂
 * <p>职责：
 * <ul>
 * <li>创建并配置 {@link OkHttpClient} 实例；</li>
 * <li>添加 BODY 级别的日志拦截器；</li>
 * <li>满足条件时使用系统默认的 TrustManager；</li>
 * <li>注入 {@link SignatureInterceptor}、{@link DebugInterceptor}、{@link HeaderInterceptor}。</li>
 * </ul>
 */
public class HttpClientFactory {

    /** 连接 / 读取 / 写入超时（秒） */
    public static int TIMEOUT_SECONDS = 80;

    /**
     * 创建配置好的 {@link OkHttpClient} 实例
     *
     * @return 配置完成的 OkHttpClient
     */
    public static OkHttpClient createClient() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // 未开启强制 HTTP 时，使用系统默认的 TrustManager
        if (AppPaths.forceRefresh
                && !PreferenceStore.getInstance().getBoolean("force_http", false)) {
            try {
                TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // Initialising with a null KeyStore makes the factory use the system's default
                // trusted certificates.
                trustManagerFactory.init((KeyStore) null);
                TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, new SecureRandom());
                // Failures in this block are only printed, so the client is still built with
                // OkHttp's default socket factory.
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // OkHttp runs application interceptors in the order they are added. The logging
        // interceptor therefore sees each request after the signing and header changes have been
        // applied. The same 80-second value is used for the connect, read and write timeouts.
        return builder.addInterceptor(new SignatureInterceptor())
                      .addInterceptor(new DebugInterceptor(AppPaths.forceRefresh))
                      .addInterceptor(new HeaderInterceptor())
                      .addInterceptor(loggingInterceptor)
                      .retryOnConnectionFailure(true)
                      .cookieJar(new SessionCookieJar())
                      .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                      .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                      .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                      .build();
    }

}
