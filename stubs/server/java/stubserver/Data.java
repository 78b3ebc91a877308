/*
 * Part of the stand-in for the app's backend (stubs/server): the read-only data, one JSON file a
 * kind under stubs/server/data (copied to stubserver/data on the test class path), plus the helpers
 * that filter, sort and page a list by a request's parameters.
 */
package stubserver;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class Data {

    private final Map<String, Object> files = new LinkedHashMap<>();

    public Data() throws Exception {
        File dir = null;
        String prop = System.getProperty("stubserver.data");
        if (prop != null) dir = new File(prop);
        if (dir == null || !dir.isDirectory()) {
            URL u = Data.class.getClassLoader().getResource("stubserver/data");
            if (u != null && "file".equals(u.getProtocol())) dir = new File(u.toURI());
        }
        if (dir == null || !dir.isDirectory()) dir = new File("stubs/server/data");
        File[] list = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (list == null) throw new IllegalStateException("no data folder: " + dir);
        for (File f : list) {
            String name = f.getName().substring(0, f.getName().length() - 5);
            files.put(name, Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
        }
    }

    public Object get(String file) {
        Object o = files.get(file);
        if (o == null) throw new IllegalStateException("no data file " + file + ".json");
        return o;
    }

    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> list(String file) {
        return new ArrayList<>((List<Map<String, Object>>) get(file));
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> map(String file) {
        return (Map<String, Object>) get(file);
    }

    public Map<String, Object> byId(String file, String id) {
        for (Map<String, Object> m : list(file)) {
            if (id.equals(s(m, "id"))) return m;
        }
        return null;
    }

    /* ---- helpers over rows ---- */

    public static String s(Map<String, Object> m, String k) {
        Object v = m == null ? null : m.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    public static double n(Map<String, Object> m, String k) {
        try {
            return Double.parseDouble(s(m, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static <T> List<T> filter(List<T> l, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : l) if (p.test(t)) out.add(t);
        return out;
    }

    /** Keeps rows whose field equals the value; a value that is empty, "0" or "-1" filters nothing. */
    public static List<Map<String, Object>> eq(List<Map<String, Object>> l, String field, String value) {
        if (value == null || value.isEmpty() || "0".equals(value) || "-1".equals(value)) return l;
        return filter(l, m -> {
            Object v = m.get(field);
            if (v instanceof List) {
                for (Object o : (List<?>) v) if (value.equals(String.valueOf(o))) return true;
                return false;
            }
            return value.equals(String.valueOf(v));
        });
    }

    /** Keeps rows whose text fields contain the keyword. */
    public static List<Map<String, Object>> like(List<Map<String, Object>> l, String keyword, String... fields) {
        if (keyword == null || keyword.isEmpty()) return l;
        return filter(l, m -> {
            for (String f : fields) if (s(m, f).contains(keyword)) return true;
            return false;
        });
    }

    /** Keeps rows whose range [minField,maxField] meets [lo,hi]; a bound <= 0 is open. */
    public static List<Map<String, Object>> range(List<Map<String, Object>> l, String minField, String maxField, double lo, double hi) {
        return filter(l, m -> (hi <= 0 || n(m, minField) <= hi) && (lo <= 0 || n(m, maxField) >= lo));
    }

    public static List<Map<String, Object>> sort(List<Map<String, Object>> l, String field, boolean desc) {
        List<Map<String, Object>> out = new ArrayList<>(l);
        Comparator<Map<String, Object>> c = Comparator.comparingDouble(m -> n(m, field));
        out.sort(desc ? c.reversed() : c);
        return out;
    }

    /** Rows [from, from+size). */
    public static <T> List<T> slice(List<T> l, int from, int size) {
        if (from < 0) from = 0;
        if (size <= 0) size = 15;
        if (from >= l.size()) return new ArrayList<>();
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    /** A page by a 1-based page number. */
    public static <T> List<T> page(List<T> l, int page, int size) {
        if (page < 1) page = 1;
        if (size <= 0) size = 15;
        return slice(l, (page - 1) * size, size);
    }

    /** The request's page: "offset" (a row index) if given, else "page"/"p"/"pageNo" (1-based), by "limit"/"page_size"/"pageSize"/"size". */
    public static <T> List<T> page(List<T> l, Req r, int defSize) {
        int size = r.i(defSize, "limit", "page_size", "pageSize", "size", "rows", "num", "count");
        if (r.has("offset")) return slice(l, r.i(0, "offset"), size);
        return page(l, r.i(1, "page", "p", "pageNo", "page_no", "pageIndex", "page_index", "page_num", "page_id"), size);
    }
}
