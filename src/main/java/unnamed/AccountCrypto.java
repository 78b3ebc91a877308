/*
 * Converts between bytes and standard Base64 text, and between strings and Base64 by way of GBK
 * bytes. The static initializer fills a 64-character alphabet and a 128-entry reverse table before
 * any call. encodeToChars turns each 3 bytes into 4 characters and pads with '='. decode reverses
 * this and throws IllegalArgumentException on bad lengths or characters.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class AccountCrypto {
    private static char[] alphabet = new char[64];
    /**
     * Reverse of alphabet, indexed by character code 0–127; -1 marks a character outside the
     * alphabet so decode can reject it.
     */
    private static byte[] decodeTable;

    // Builds the Base64 alphabet and its reverse lookup table
    static {
        System.getProperty("line.separator");
        int code = 65;

        char pos;
        int next;
        char[] table;
        for (pos = 0; code <= 90; ++code) {
            alphabet[pos++] = (char) code;
        }

        for (code = 97; code <= 122; ++code) {
            next = pos++;
            table = alphabet;
            table[next] = (char) code;
        }

        for (code = 48; code <= 57; ++code) {
            next = pos++;
            table = alphabet;
            table[next] = (char) code;
        }

        next = pos + 1;
        alphabet[pos] = 43;
        alphabet[next] = 47;
        decodeTable = new byte[128];

        for (code = 0; code < decodeTable.length; ++code) {
            decodeTable[code] = -1;
        }

        for (code = 0; code < 64; ++code) {
            decodeTable[alphabet[code]] = (byte) code;
        }

    }

    public AccountCrypto() {
    }

    public static String decodeToString(String text) {
        return new String(decode(text), Charset.forName("GBK"));
    }

    public static byte[] decode(String text) {
        return decode(text.toCharArray());
    }

    public static byte[] decode(char[] in) {
        return decode(in, 0, in.length);
    }

    public static byte[] decode(char[] in, int offset, int length) {
        // Padded input always comes in groups of 4 characters, so "TWE=" is accepted but "TWE" is
        // rejected before any work.
        if (length % 4 != 0) {
            throw new IllegalArgumentException("Length of Base64 encoded input string is not a multiple of 4.");
        } else {
            // Trailing '=' characters are dropped so they count neither toward the output size nor
            // as data; input made only of '=' yields an empty array.
            while (length > 0 && in[offset + length - 1] == '=') {
                --length;
            }

            // Each 4 data characters give 3 bytes; for "TWE=" the length is 3 after stripping, so
            // 3*3/4 = 2 output bytes.
            int outLength = length * 3 / 4;
            byte[] out = new byte[outLength];
            length += offset;
            int outPos = 0;

            int pos;
            char c0;
            char c1;
            char c2;
            char c3;
            while (offset < length) {
                pos = offset + 1;
                c0 = in[offset];
                int nextPos = pos + 1;
                c1 = in[pos];
                // After stripping, the last group may hold only 2 or 3 data characters; 'A' (value
                // 0) fills the gap so the bit math below still works.
                if (nextPos < length) {
                    pos = nextPos + 1;
                    c2 = in[nextPos];
                } else {
                    c2 = 'A';
                    pos = nextPos;
                }

                if (pos < length) {
                    offset = pos + 1;
                    c3 = in[pos];
                } else {
                    offset = pos;
                    c3 = 'A';
                }

                // This check runs before indexing decodeTable, whose 128 entries would otherwise
                // be overrun.
                if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127) {
                    throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
                }

                byte b0 = decodeTable[c0];
                byte b1 = decodeTable[c1];
                byte b2 = decodeTable[c2];
                byte b3 = decodeTable[c3];
                if (b0 >= 0 && b1 >= 0 && b2 >= 0 && b3 >= 0) {
                    byte lowBits = (byte) (b1 & 15);
                    c2 = (char) (b2 >>> 2 | lowBits << 4);
                    c3 = (char) ((b2 & 3) << 6 | b3);
                    pos = outPos + 1;
                    out[outPos] = (byte) (b0 << 2 | b1 >>> 4);
                    // Bytes past outLength come only from filler characters, so they are skipped,
                    // and a short final group never writes past out.
                    if (pos < outLength) {
                        out[pos] = (byte) c2;
                        ++pos;
                    }

                    if (pos < outLength) {
                        out[pos] = (byte) c3;
                        outPos = pos + 1;
                    } else {
                        outPos = pos;
                    }
                } else {
                    throw new IllegalArgumentException("Illegal character in Base64 encoded data.");
                }
            }

            return out;
        }
    }

    /**
     * If GBK is unavailable, the exception is printed and an empty string is returned instead of
     * throwing.
     */
    public static String encodeToString(String text) {
        byte[] bytes = null;

        try {
            // Encodes the text as GBK bytes; decodeToString builds its String from GBK bytes as
            // well.
            bytes = text.getBytes("GBK");
            return new String(encodeToChars(bytes));
        } catch (UnsupportedEncodingException e) {
            System.err.println(e.toString());
            return "";
        }
    }

    public static char[] encodeToChars(byte[] in) {
        return encodeToChars(in, 0, in.length);
    }

    public static char[] encodeToChars(byte[] in, int offset, int length) {
        // Counts the real data characters, rounded up: 2 input bytes give (8+2)/3 = 3, while out
        // holds (2+2)/3*4 = 4, so the fourth character becomes '='.
        int dataLength = (length * 4 + 2) / 3;
        char[] out = new char[(length + 2) / 3 * 4];
        int end = offset + length;
        int outPos = 0;

        while (offset < end) {
            // Masking with 0xff treats each byte as 0–255 before shifting; missing bytes in a
            // short final group read as 0.
            int b0 = in[offset++] & 0xff;
            int b1;
            if (offset < end) {
                b1 = in[offset++] & 0xff;
            } else {
                b1 = 0;
            }

            int b2;
            if (offset < end) {
                b2 = in[offset++] & 0xff;
            } else {
                b2 = 0;
            }

            int o0 = b0 >>> 2;
            int o1 = (b0 & 3) << 4 | b1 >>> 4;
            int o2 = (b1 & 15) << 2 | b2 >>> 6;
            int o3 = b2 & 63;
            out[outPos++] = alphabet[o0];
            out[outPos++] = alphabet[o1];
            out[outPos] = outPos < dataLength ? alphabet[o2] : '=';
            outPos++;
            out[outPos] = outPos < dataLength ? alphabet[o3] : '=';
            outPos++;
        }

        return out;
    }
}
