/*
 * Builds a URL query string from a map of parameters.
 */
package com.torvara.android.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 查询串：参数按表的顺序写成 name=value，名与值按 UTF-8 做 URL 编码，以 & 连接。
 */
public class HttpClient {

    public static String buildQueryString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // An ampersand goes before every pair but the first; an empty map gives an empty
            // string.
            if (query.length() > 0) query.append('&');
            // A null value is sent as empty, so a map iterating q to "a b" then x to null gives
            // "q=a+b&x=", URLEncoder writing spaces as plus.
            query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        return query.toString();
    }

    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        return buildQueryString(params);
    }
}
