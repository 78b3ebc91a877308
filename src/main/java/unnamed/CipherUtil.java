/*
 * Encrypts and decrypts text with RC4, using one call for both directions. Calling crypt twice
 * with the same key gives back the original text.
 */
package unnamed;

/**
 * 账户数据的对称加解密（RC4）：由 key 生成的密钥流与文本的每个字符异或，同一个 key 再做一次即还原。
 */
public class CipherUtil {

    public static String crypt(String key, String content) {
        // A null content, a null key or an empty key returns the content untouched.
        if (content == null || key == null || key.length() == 0) {
            return content;
        }
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + s[i] + key.charAt(i % key.length())) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
        }
        char[] out = content.toCharArray();
        for (int n = 0, i = 0, j = 0; n < out.length; n++) {
            i = (i + 1) & 0xff;
            j = (j + s[i]) & 0xff;
            int t = s[i]; s[i] = s[j]; s[j] = t;
            // Each char is XORed with a keystream byte from 0 to 255, so only its low 8 bits
            // change and the high bits of wide chars pass through.
            out[n] = (char) (out[n] ^ s[(s[i] + s[j]) & 0xff]);
        }
        return new String(out);
    }
}
