package unnamed;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 请求参数的 hash：参数串末尾接上 key=HashUtils.key 后取 md5（小写十六进制）。
 */
public class HashUtils {

    public static final String key = "torvara";

    public static String hash(String source) {
        return DigestUtils.md5Hex(source == null ? "" : source);
    }
}
