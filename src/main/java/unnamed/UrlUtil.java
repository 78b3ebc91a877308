/*
 * For example "a.html?x=1#top" with "y=2" gives "a.html?x=1&y=2#top"; an empty or null address or
 * query returns the address unchanged.
 */
package unnamed;

import android.text.TextUtils;

/**
 * 在地址后接查询参数：地址已有 "?" 时以 "&" 连接，否则以 "?"；参数接在 "#" 片段之前。
 */
public class UrlUtil {

    public static String appendQueryParam(String url, String query) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(query)) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        // A base ending in "?" or "&" takes no separator.
        String separator = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + separator + query + fragment;
    }
}
