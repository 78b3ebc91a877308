/*
 * Thin static wrappers over fastjson that turn a JSON string into one object or a list of the
 * given class.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtils
{
    public static <T> T parseObject(final String json, final Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(final String json, final Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
