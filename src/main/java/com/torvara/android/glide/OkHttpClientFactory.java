/*
 * Builds the OkHttp client that Glide uses to fetch images. TLS uses the platform's default trust
 * store, responses pass through a CacheInterceptor built from AppPaths.forceRefresh, and
 * connecting and reading each time out after 20 seconds. Any failure while setting up TLS is
 * rethrown unchecked.
 */
package com.torvara.android.glide;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import unnamed.AppPaths;
import unnamed.CacheInterceptor;

public class OkHttpClientFactory {

    public static OkHttpClient createOkHttpClient() {
        try {
            // Use the platform's default trust managers to validate certificate chains
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers,
                    new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            final OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(new CacheInterceptor(AppPaths.forceRefresh));
            // OkHttp needs the trust manager behind the socket factory. If the first trust manager
            // is not an X509TrustManager, the cast throws and the catch below rethrows it.
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builder.connectTimeout(20, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            return builder.build();
        } catch (Exception e) {
            // Callers see setup failures only as a RuntimeException with the original exception as
            // its cause.
            throw new RuntimeException(e);
        }
    }
}
