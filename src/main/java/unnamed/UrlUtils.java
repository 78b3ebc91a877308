/*
 * Delegates entirely to HashUtils.hash, adding no prefix or extension.
 */
package unnamed;

/**
 * 由地址得到可作文件名的键：地址的 md5（小写十六进制）。
 */
public class UrlUtils {

    public static String toFileName(String url) {
        return HashUtils.hash(url);
    }
}
