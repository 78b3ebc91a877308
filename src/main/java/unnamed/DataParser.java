/*
 * Unwraps server replies made of code, msg and data. data returns the data text when code is "1"
 * and throws with msg otherwise. object and list build on it to give a typed object or JSON array
 * text.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * 把外壳 {"code":"1","msg","data"} 中的 data 按字段名读成 type 的对象；code 不是 "1" 时抛出异常（解析错误）。
 */
class DataParser {

    static String data(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        if (!"1".equals(object.optString("code"))) {
            throw new Exception(object.optString("msg"));
        }
        return object.optString("data", "");
    }

    static <T> T object(String json, Class<T> type) throws Exception {
        return JSON.parseObject(data(json), type);
    }

    /** data 为数组，或为带 "list" 数组的对象 */
    static String list(String json) throws Exception {
        String data = data(json);
        // E.g. data {"list":[…]} gives "[…]", an object without list gives "[]", and empty data
        // gives "[]", so parseArray always gets an array.
        if (data.trim().startsWith("{")) {
            return new JSONObject(data).optString("list", "[]");
        }
        return data.isEmpty() ? "[]" : data;
    }
}
