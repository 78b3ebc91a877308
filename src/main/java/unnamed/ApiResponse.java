/*
 * Parses the response text once, in the constructor, and keeps the raw text for caching. Empty or
 * unparsable text leaves code, msg and data as "", so isSuccess is false.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口返回的统一外壳 {"code":"1","msg":"...","data":...}。code 为 "1" 表示成功；
 * data 以 JSON 文本保存（对象或数组原样，缺失时为 ""）。
 */
public class ApiResponse {

    private String code = "";
    private String msg = "";
    private String data = "";
    private final String source;

    public ApiResponse(String source) {
        this.source = source;
        if (TextUtils.isEmpty(source)) return;
        try {
            JSONObject json = new JSONObject(source);
            code = json.optString("code", "");
            // "msg" wins whenever it is present. For example, {"msg":"","message":"x"} gives "",
            // and "message" is read only when "msg" is absent.
            msg = json.has("msg") ? json.optString("msg", "") : json.optString("message", "");
            data = json.optString("data", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isSuccess() {
        return "1".equals(code);
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public String getData() {
        return data;
    }

    /** 返回的原始文本，用于缓存 */
    public String getCache() {
        return source;
    }

    /**
     * json 对象文本中 key 的值（对象、数组以 JSON 文本返回）；json 不是对象或没有 key 时为 ""。
     */
    public String getString(String json, String key) {
        if (TextUtils.isEmpty(json)) return "";
        try {
            Object value = new JSONObject(json).opt(key);
            if (value == null || value == JSONObject.NULL) return "";
            // Nested values come back as JSON text: {"a":{"b":1}} with key "a" gives {"b":1},
            // while {"n":5} with key "n" gives "5".
            return value instanceof JSONObject || value instanceof JSONArray ? value.toString() : String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    public String getValue(String json, String key) {
        return getString(json, key);
    }
}
