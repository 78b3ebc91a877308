/*
 * Turns order and lead notes into text: a map becomes its fastjson JSON string, and string parts
 * are joined by buildDetail.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 订单和线索的备注文本：sign(map) 为参数表的 JSON；sign / buildDetail(各段) 把非空的段用 "-" 连起来。
 */
public class ParamSigner {

    public static String sign(Map<String, ?> params) {
        return JSON.toJSONString(params);
    }

    public static String sign(String... parts) {
        return buildDetail(parts);
    }

    /**
     * Skips null and empty parts and puts "-" only between the parts it keeps, so ("a", "", "b")
     * gives "a-b" and input with no non-empty part gives "".
     */
    public static String buildDetail(String... parts) {
        StringBuilder detail = new StringBuilder();
        for (String part : parts) {
            if (TextUtils.isEmpty(part)) continue;
            if (detail.length() > 0) detail.append("-");
            detail.append(part);
        }
        return detail.toString();
    }
}
