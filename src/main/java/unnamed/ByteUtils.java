/*
 * Converts an int into four big-endian bytes by taking the low byte and shifting right; for
 * example, 258 gives 0, 0, 1, 2.
 */
package unnamed;

public class ByteUtils {
    // 按大端序将int转为4个字节
    public static byte[] intToBytes(int src) {
        byte[] byteNum = new byte[4];
        byteNum[3] = (byte) (src % 256);
        src = src >> 8;
        byteNum[2] = (byte) (src % 256);
        src = src >> 8;
        byteNum[1] = (byte) (src % 256);
        byteNum[0] = (byte) ((src >> 8) % 256);

        return byteNum;
    }
}
