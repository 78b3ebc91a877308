/*
 * Provides one shared SSLSocketFactory whose SSLContext uses a single HostnameTrustManager built
 * from an Android context and a certificate string. getInstance creates it once, using
 * double-checked locking on a volatile field; later calls return that instance and ignore their
 * arguments. Every createSocket overload ends in one of two methods that take a socket from the
 * context's factory and pass any SSLSocket to TlsHelper.configureSocket.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.StrictHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

public class PinnedSSLSocketFactory extends SSLSocketFactory {

	private SSLContext sslContext      = null;
	private Context    context         = null;
	static {
		new BrowserCompatHostnameVerifier();
	}
	public static final X509HostnameVerifier STRICT_HOSTNAME_VERIFIER = new StrictHostnameVerifier();
	private static volatile PinnedSSLSocketFactory instance=null ;
	private static String  cipherSuites[] = null;

	public static PinnedSSLSocketFactory getInstance(Context context, String certStr)
			throws KeyManagementException, NoSuchAlgorithmException {
		if (instance == null) { // 第一次检查
			synchronized (PinnedSSLSocketFactory.class) {
				if(instance == null){ // 第二次检查
					instance = new PinnedSSLSocketFactory(context,certStr);
				}
			}
		}
		return instance ;
	}
	
	private PinnedSSLSocketFactory (Context context,String certStr)
			throws KeyManagementException, NoSuchAlgorithmException{
		this.context = context;
		sslContext = TlsHelper.createSslContext();
		// Only the trust manager is supplied; the null key managers and null random source leave
		// those to the provider defaults.
		sslContext.init(null, new X509TrustManager[] { new HostnameTrustManager(context,certStr) }, null);
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
			final Socket socket = sslContext.getSocketFactory().createSocket(
					host, port);
			if (socket instanceof SSLSocket) {
				TlsHelper.configureSocket((SSLSocket) socket);
			}
			return socket;
	}

	/**
	 * The local address and port are dropped, and the call simply delegates to createSocket(host,
	 * port).
	 */
	@Override
	public Socket createSocket(String host, int port, InetAddress clientHost,
			int clientPort) throws IOException {
		return createSocket(host, port);
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		// The address is turned into its IP text, which is then used as the host for the
		// connection.
		return createSocket(host.getHostAddress(), port);
	}

	@Override
	public Socket createSocket(InetAddress address, int port,
			InetAddress clientAddress, int clientPort) throws IOException {
		return createSocket(address.getHostAddress(), port);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket; autoClose decides whether closing the TLS
		// socket also closes the one underneath.
		final Socket s= sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		if (s instanceof SSLSocket) {
			TlsHelper.configureSocket((SSLSocket) s);
		}
		return s;
	}

	@Override
	public String[] getDefaultCipherSuites() {
		// Returns a copy so callers cannot change the stored array, or an empty array when none is
		// stored.
		if (cipherSuites != null) {
			return cipherSuites.clone();
		}
		return new String[0];
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return new String[0];
	}
}
