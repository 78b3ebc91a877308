/*
 * createSocket returns a socket that is already connected, and the caller owns it and must close
 * it. Every failure it can hit, whether an unset host, an unreachable address or a connect
 * timeout, reaches the caller as an IOException.
 */
package com.torvara.android.upload;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import unnamed.PreferenceStore;

/**
 * 上传 socket。地址由设置决定：upload_ip / upload_port；upload_ip 为空时用调试设置里的代理主机 proxy_ip
 * （把应用指向本机服务端的那个设置），upload_port 为 0 时用调用方给的端口。两者都没设置时不连接。
 */
public class SocketHelper {

    /**
     * Limits only the connect step, to 15 seconds; no read timeout is set on the socket.
     */
    static final int CONNECT_TIMEOUT_MS = 15000;

    public static Socket createSocket(String host, int port) throws IOException {
        PreferenceStore store = PreferenceStore.getInstance();
        String targetHost = store.getString("upload_ip", "");
        if (TextUtils.isEmpty(targetHost)) {
            targetHost = store.getString("proxy_ip", "");
        }
        if (TextUtils.isEmpty(targetHost)) {
            throw new IOException("upload server not set (upload_ip / proxy_ip)");
        }
        int targetPort = store.getInt("upload_port", 0);
        // The socket is created unconnected so that connect can take CONNECT_TIMEOUT_MS; the
        // Socket(host, port) constructor offers no timeout.
        Socket socket = new Socket();
        // For example, with upload_port unset, createSocket(h, 9000) connects to port 9000; with
        // upload_port set to 8081 it connects to 8081 whatever port the caller passed.
        socket.connect(new InetSocketAddress(targetHost, targetPort != 0 ? targetPort : port), CONNECT_TIMEOUT_MS);
        return socket;
    }
}
