/*
 * Part of the stand-in for the app's backend (stubs/server): one request as the handlers see it —
 * the host and path it was sent to (the app reaches the server as an HTTP proxy), and its
 * parameters from the query, a form body, a multipart body or a JSON body.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

public final class Req {

    public final String method;
    public final String host;
    public String path;
    /** First value of each parameter. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Every value of each parameter (a form may repeat a name). */
    public final Map<String, List<String>> multi = new LinkedHashMap<>();
    /** Files of a multipart body: field name to bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    public final Map<String, String> headers = new LinkedHashMap<>();
    /** Headers for the answer (e.g. Set-Cookie at log-in). */
    public final Map<String, String> answerHeaders = new LinkedHashMap<>();
    public String body = "";
    /** http://address:port of this server, for the URLs of its own images. */
    public final String base;

    Req(HttpExchange ex) throws Exception {
        method = ex.getRequestMethod().toUpperCase();
        URI uri = ex.getRequestURI();
        String h = uri.getHost();
        if (h == null) h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) h = "";
        int colon = h.indexOf(':');
        host = (colon >= 0 ? h.substring(0, colon) : h).toLowerCase();
        String p = uri.getRawPath();
        path = p == null || p.isEmpty() ? "/" : decode(p);
        base = "http://" + ex.getLocalAddress().getAddress().getHostAddress() + ":" + ex.getLocalAddress().getPort();
        for (String k : ex.getRequestHeaders().keySet()) headers.put(k.toLowerCase(), ex.getRequestHeaders().getFirst(k));
        form(uri.getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) {
            multipart(raw, type);
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            if (type.contains("json") || body.trim().startsWith("{")) {
                try {
                    Object o = Json.parse(body.trim());
                    if (o instanceof Map) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                            Object v = e.getValue();
                            put(String.valueOf(e.getKey()), v == null ? "" : v instanceof String ? (String) v : Json.write(v));
                        }
                    }
                } catch (RuntimeException notJson) {
                    form(body);
                }
            } else {
                form(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private void form(String q) throws Exception {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            put(k, v);
        }
    }

    void put(String k, String v) {
        params.putIfAbsent(k, v);
        multi.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
    }

    private void multipart(byte[] raw, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0) continue;
            String head = part.substring(0, end);
            String content = part.substring(end + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = between(head, "name=\"", "\"");
            if (name == null) continue;
            if (head.contains("filename=")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String a, String b) {
        int i = s.indexOf(a);
        if (i < 0) return null;
        int j = s.indexOf(b, i + a.length());
        return j < 0 ? null : s.substring(i + a.length(), j);
    }

    /** The first non-empty value among the given names, or "". */
    public String p(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return "";
    }

    public int i(int def, String... names) {
        String v = p(names);
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public boolean has(String name) {
        return !p(name).isEmpty();
    }

    /** The user a request speaks for: its user id parameter, or the user of its token. */
    public String uid(Store store) {
        // the app's session is the user id it got at log-in (LoginResultInfo.user_line_encrypt, kept as the
        // setting "user_id"): its own client keeps no cookie (SessionCookieJar drops Set-Cookie)
        String u = p("user_id", "uid", "userId", "userid", "buyer_id", "member_id", "user_line");
        if (!u.isEmpty() && !"0".equals(u)) return u;
        // a session names the user by id or by token
        String session = p("session", "session_id");
        if (store.user(session) != null) return session;
        String t = p("token", "access_token", "user_token");
        if (t.isEmpty()) t = session;
        if (t.isEmpty()) t = headers.getOrDefault("token", headers.getOrDefault("authorization", ""));
        if (t.isEmpty()) t = cookie("token");
        String byToken = store.userOfToken(t);
        return byToken == null ? "" : byToken;
    }

    /** A cookie of the request, or "". */
    public String cookie(String name) {
        for (String c : headers.getOrDefault("cookie", "").split(";")) {
            int eq = c.indexOf('=');
            if (eq > 0 && c.substring(0, eq).trim().equals(name)) return c.substring(eq + 1).trim();
        }
        return "";
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
    }
}
