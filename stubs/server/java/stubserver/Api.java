/*
 * Part of the stand-in for the app's backend (stubs/server): the answer envelopes that the app's
 * parsers read ({"code":"1","msg":…,"data":…}; "1" is success throughout the app), and the
 * rewriting of data image paths ("img/…") into URLs on this server.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Api {

    private Api() {
    }

    public static Map<String, Object> ok(Object data) {
        return Json.obj("code", "1", "msg", "成功", "status", "1", "data", data);
    }

    public static Map<String, Object> ok() {
        return Json.obj("code", "1", "msg", "成功", "status", "1");
    }

    public static Map<String, Object> fail(String code, String msg) {
        return Json.obj("code", code, "msg", msg, "status", code, "message", msg);
    }

    public static Map<String, Object> fail(String msg) {
        return fail("0", msg);
    }

    /** {"code":"1","data":{"list":[…],"total":n,"page":p}} */
    public static Map<String, Object> list(List<?> page, int total) {
        return ok(Json.obj("list", page, "total", total, "count", total));
    }

    /** A deep copy of a value with every "img/…" string turned into base + "/img/…". */
    @SuppressWarnings("unchecked")
    public static Object expand(Object v, String base) {
        if (v instanceof Map) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) m.put(e.getKey(), expand(e.getValue(), base));
            return m;
        }
        if (v instanceof List) {
            List<Object> l = new ArrayList<>();
            for (Object o : (List<Object>) v) l.add(expand(o, base));
            return l;
        }
        if (base != null && v instanceof String && ((String) v).startsWith("img/")) return base + "/" + v;
        return v;
    }

    /** A copy of a row (so that adding fields for an answer leaves the data alone). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> copy(Map<String, Object> m) {
        return (Map<String, Object>) expand(m, null);
    }
}
