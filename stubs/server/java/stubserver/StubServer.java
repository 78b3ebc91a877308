/*
 * The stand-in for the app's backend: one small HTTP server on the JDK's com.sun.net.httpserver,
 * listening on 127.0.0.1. The app reaches it through its proxy settings (proxy_ip/proxy_port,
 * force_http), so each request carries its own host and path; the router picks a handler by both.
 * Data comes from stubs/server/data, state is kept in memory (Store), every answer is computed.
 * A second port speaks UploadTask's raw socket protocol (UploadServer).
 *
 * Start: java -cp target/test-classes stubserver.StubServer [port] [uploadPort]
 */
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class StubServer {

    /** A route's work: returns a Map/List (sent as JSON), a String (sent as is) or bytes (an image). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String host;
        final String[] path;
        final Handler handler;

        Route(String host, String path, Handler handler) {
            this.host = host;
            this.path = split(path);
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    /** Retrofit method names to routes, for a path that names the method (see api()). */
    private final Map<String, Route> aliases = new LinkedHashMap<>();
    private final Map<String, String> aliasNames = new LinkedHashMap<>();
    public final Store store = new Store();
    public final Data data;
    private HttpServer http;
    private UploadServer upload;

    public StubServer() throws Exception {
        data = new Data();
        Routes.register(this);
        RetrofitPaths.register(this);
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0 && "routes".equals(args[0])) {
            System.out.print(new StubServer().table());
            return;
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        int uploadPort = args.length > 1 ? Integer.parseInt(args[1]) : port + 1;
        StubServer s = new StubServer().start(port, uploadPort);
        System.out.println("[server] http on 127.0.0.1:" + s.port() + ", upload socket on 127.0.0.1:" + s.uploadPort());
        Thread.currentThread().join();
    }

    public StubServer start(int port, int uploadPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread, so that its dispatcher thread is a daemon too and a test
        // run ends with the server; main() keeps the process alive itself
        Thread starter = new Thread(http::start, "stub-server-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        upload = new UploadServer(this, uploadPort);
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int uploadPort() {
        return upload.port();
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (upload != null) upload.close();
    }

    /* ---- routing ---- */

    /** A route for a host ("*" any host, "*.x.example" any host under x.example) and a path ("{name}" takes a segment into the parameters). */
    public void on(String host, String path, Handler h) {
        routes.add(new Route(host, path, h));
    }

    /** A route of the Retrofit clients (hosts *.exampleapp.example); a request on any host whose path ends in the method name, and that no other route takes, also reaches it. */
    public void api(String path, String method, Handler h) {
        Route r = new Route("*.exampleapp.example", path, h);
        routes.add(r);
        aliases.put(method.toLowerCase(), r);
        aliasNames.put(method.toLowerCase(), method);
    }

    /** The route table as Markdown lines: host, path, and the Retrofit method names that also reach it. */
    String table() {
        StringBuilder b = new StringBuilder();
        for (Route r : routes) {
            b.append("| `").append(r.host).append("` | `/").append(String.join("/", r.path)).append("` | ");
            List<String> names = new ArrayList<>();
            for (Map.Entry<String, Route> e : aliases.entrySet()) if (e.getValue() == r) names.add(aliasNames.get(e.getKey()));
            b.append(String.join(", ", names)).append(" |\n");
        }
        return b.toString();
    }

    /** Routes a path of the app's Retrofit interface, on the Retrofit hosts, to the handler of the method's name; false if there is none. */
    boolean retrofitPath(String path, String method) {
        Route target = aliases.get(method.toLowerCase());
        if (target == null) return false;
        Route r = new Route("*.exampleapp.example", path, target.handler);
        routes.add(0, r);
        aliases.putIfAbsent(method.toLowerCase(), r);
        return true;
    }

    private static String[] split(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private static boolean hostMatches(String pattern, String host) {
        if ("*".equals(pattern)) return true;
        if (pattern.startsWith("*.")) return host.endsWith(pattern.substring(1)) || host.equals(pattern.substring(2));
        return pattern.equals(host);
    }

    private Route find(Req r) {
        // ApiRequest2 sends cancelable requests to a mock data server (path prefix /mockDataServer)
        // until the app's paths are loaded: they are answered as the same path.
        if (r.path.startsWith("/mockDataServer/")) r.path = r.path.substring("/mockDataServer".length());
        String[] p = split(r.path);
        Route wild = null;
        for (Route route : routes) {
            if (!hostMatches(route.host, r.host) || !pathMatches(route.path, p, null)) continue;
            if ("*".equals(route.host)) {
                if (wild == null) wild = route;
            } else {
                pathMatches(route.path, p, r);
                return route;
            }
        }
        if (wild != null) {
            pathMatches(wild.path, p, r);
            return wild;
        }
        if (p.length > 0) {
            Route a = aliases.get(p[p.length - 1].toLowerCase());
            if (a != null) return a;
        }
        return null;
    }

    private static boolean pathMatches(String[] pattern, String[] path, Req into) {
        if (pattern.length != path.length) return false;
        for (int i = 0; i < pattern.length; i++) {
            String s = pattern[i];
            if (s.startsWith("{") && s.endsWith("}")) {
                if (into != null) into.put(s.substring(1, s.length() - 1), path[i]);
            } else if (!s.equalsIgnoreCase(path[i])) {
                return false;
            }
        }
        return true;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        Req r = null;
        try {
            r = new Req(ex);
            Route route = find(r);
            Object result;
            if (route == null) {
                status = 404;
                result = Api.fail("404", "no route for " + r.host + r.path);
            } else {
                result = route.handler.handle(r);
            }
            if (result instanceof byte[]) {
                out = (byte[]) result;
                type = "image/png";
            } else if (result instanceof String) {
                out = ((String) result).getBytes(StandardCharsets.UTF_8);
                String t = ((String) result).trim();
                if (!t.startsWith("{") && !t.startsWith("[")) type = "text/html; charset=utf-8";
            } else {
                out = Json.write(Api.expand(result, r.base)).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = Json.write(Api.fail("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
            e.printStackTrace();
        }
        System.out.println("[server] " + r + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        if (r != null) for (Map.Entry<String, String> h : r.answerHeaders.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static final byte[][] images = new byte[6][];

    /**
     * The placeholder image that an image URL of the data points at: a plain 120x90 PNG, written without AWT, in one of
     * six colours by its file name, so that pictures side by side (the card templates) tell apart.
     */
    static synchronized byte[] image(String name) throws IOException {
        int colour = Math.floorMod(name.hashCode(), 6);
        if (images[colour] == null) {
            int w = 120, h = 90, rgb = new int[]{0xF0C8D2, 0xE06070, 0x70B070, 0x7098E0, 0xE0B050, 0xA880D8}[colour];
            java.io.ByteArrayOutputStream raw = new java.io.ByteArrayOutputStream();
            for (int y = 0; y < h; y++) {
                raw.write(0);
                int shade = (y / 10) * 6;
                for (int x = 0; x < w; x++) {
                    raw.write((rgb >> 16) - shade);
                    raw.write((rgb >> 8 & 0xFF) - shade);
                    raw.write((rgb & 0xFF) - shade);
                }
            }
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h);
            ihdr.put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
            chunk(png, "IHDR", ihdr.array());
            java.io.ByteArrayOutputStream z = new java.io.ByteArrayOutputStream();
            try (java.util.zip.DeflaterOutputStream dos = new java.util.zip.DeflaterOutputStream(z)) {
                dos.write(raw.toByteArray());
            }
            chunk(png, "IDAT", z.toByteArray());
            chunk(png, "IEND", new byte[0]);
            images[colour] = png.toByteArray();
        }
        return images[colour];
    }

    private static void chunk(java.io.ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
