/*
 * UTF-8 is a charset every Java platform must support, so the wrapped exception is not expected in
 * practice; spaces become "+".
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 参数值的 URL 编码（UTF-8）。
 */
public class UrlEncoder {

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
