package unnamed;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 请求参数的 hash：参数串末尾接上 key=HashUtils.key 后取 md5（小写十六进制）；md5 为字节的摘要。
 */
public class HashUtils {

    public static final String key = "torvara";

    public static String hash(String source) {
        return DigestUtils.md5Hex(source == null ? "" : source);
    }

    /** 字节的 md5（小写十六进制），如签名证书的指纹 */
    public static String md5(byte[] bytes) {
        return DigestUtils.md5Hex(bytes);
    }
}
