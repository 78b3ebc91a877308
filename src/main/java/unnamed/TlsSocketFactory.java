/*
 * Wraps another SSLSocketFactory so every socket it creates has its enabled protocols set to
 * TLSv1.1 and TLSv1.2 only. Each createSocket overload forwards its arguments unchanged to the
 * delegate and passes the result through enableProtocols. Cipher suite queries are answered by the
 * delegate directly.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * This list replaces the socket's enabled protocols rather than adding to them; a protocol
     * here that the socket does not support makes setEnabledProtocols throw
     * IllegalArgumentException.
     */
    private static final String[] ENABLED_PROTOCOLS = {"TLSv1.1", "TLSv1.2"};
    final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    private Socket enableProtocols(Socket socket) {
        // Sockets that are not SSLSocket instances are returned untouched.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(ENABLED_PROTOCOLS);
        }
        return socket;
    }

    @Override public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * Layers TLS over an already connected socket; autoClose is passed through so closing the
     * wrapper can also close the underlying socket.
     */
    @Override public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        return enableProtocols(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override public Socket createSocket(String host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return enableProtocols(delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override public Socket createSocket(
            InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }
}
