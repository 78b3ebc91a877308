/*
 * Part of the stand-in for the app's backend (stubs/server): the upload socket that UploadTask
 * (com.torvara.android.upload) speaks to. Each request is a 140-byte header
 * "1;fileKey;command;length;md5;userId;uploadKey;sign" padded with spaces; replies are one line.
 *   command 1: how many bytes of fileKey the server holds -> "<count>\n"
 *   command 2: a chunk of `length` bytes follows the header -> "2\n" once kept
 *   command 3: check: `length` is the total size, `md5` the file's MD5 -> "2\n" whole, "1\n" not
 *   command 4: close the connection
 * Files are kept in memory by their key; a whole file is also kept as an "upload" record.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UploadServer {

    private final StubServer server;
    private final ServerSocket socket;
    /** fileKey to the bytes received so far. */
    public final Map<String, ByteArrayOutputStream> files = new ConcurrentHashMap<>();

    UploadServer(StubServer server, int port) throws IOException {
        this.server = server;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "stub-upload");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                Thread t = new Thread(() -> talk(c), "stub-upload-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void talk(Socket c) {
        try (Socket s = c) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            byte[] head = new byte[140];
            while (true) {
                in.readFully(head);
                String[] f = new String(head, StandardCharsets.UTF_8).trim().split(";", -1);
                String key = f.length > 1 ? f[1] : "";
                String cmd = f.length > 2 ? f[2] : "";
                long length = f.length > 3 && !f[3].isEmpty() ? Long.parseLong(f[3].trim()) : 0;
                String reply;
                System.out.println("[upload] command " + cmd + " key " + key + " length " + length);
                if ("1".equals(cmd)) {
                    ByteArrayOutputStream b = files.get(key);
                    reply = String.valueOf(b == null ? 0 : b.size());
                } else if ("2".equals(cmd)) {
                    byte[] chunk = new byte[(int) length];
                    in.readFully(chunk);
                    files.computeIfAbsent(key, k -> new ByteArrayOutputStream()).write(chunk);
                    reply = "2";
                } else if ("3".equals(cmd)) {
                    ByteArrayOutputStream b = files.get(key);
                    boolean whole = b != null && b.size() == length && md5(b.toByteArray()).equalsIgnoreCase(f.length > 4 ? f[4] : "");
                    if (whole) {
                        server.store.add("upload", Json.obj("file_key", key, "user_id", f.length > 5 ? f[5] : "",
                                "upload_key", f.length > 6 ? f[6] : "", "size", b.size()));
                    }
                    reply = whole ? "2" : "1";
                } else {
                    return;
                }
                out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
