/*
 * Opens HttpURLConnections with shared settings. It uses a proxy when ProxyHelper calls for one,
 * sets fixed timeouts, turns off caching, asks for identity encoding and follows redirects. For
 * HTTPS it adds SslHelper's socket factory and strict host name checks. The connection is returned
 * unconnected, so the caller can still change request properties.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpConnector {

    private static volatile HttpConnector instance = null;

    /**
     * Because the method is synchronized, threads that call it at the same time still share one
     * lazily created instance.
     */
    public static synchronized HttpConnector getInstance() {
        if (instance == null) {
            instance = new HttpConnector();
        }
        return instance;
    }

    private Proxy getProxy() {
        if (ProxyHelper.shouldUseProxy(AppContext.getInstance().getContext())) {
            return ProxyHelper.getProxy();
        }
        // Returning null makes openConnection use the no-argument overload, which falls back to
        // the default proxy selection.
        return null;
    }

    public HttpURLConnection openConnection(String url)
            throws IOException, CertificateException, NoSuchAlgorithmException, KeyStoreException,
            KeyManagementException, IllegalAccessException {
        URL connectURL = new URL(url);
        Proxy proxy = getProxy();
        HttpURLConnection conn = (proxy == null) ? (HttpURLConnection) connectURL.openConnection()
                : (HttpURLConnection) connectURL.openConnection(proxy);
        // 设置超时时间参数
        conn.setConnectTimeout(7000);
        // Values are in milliseconds: 7 seconds to connect and 10 seconds per read before a
        // timeout.
        conn.setReadTimeout(10000);
        conn.setUseCaches(false);
        conn.setDoInput(true);

        // Asks the server for an uncompressed body.
        conn.setRequestProperty("Accept-Encoding", "identity");
        // 设置多次跳转为true
        conn.setInstanceFollowRedirects(true);

        if (conn instanceof HttpsURLConnection) {

            HttpsURLConnection sulconn = (HttpsURLConnection) conn;

            javax.net.ssl.SSLSocketFactory sslSocketFactory = SslHelper.getSocketFactory(AppContext.getInstance().getContext());
            sulconn.setSSLSocketFactory(sslSocketFactory);
            // Host names must match the certificate, and a wildcard covers only one label.
            sulconn.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        }
        return conn;

    }
}
