package unnamed;

/**
 * Turns a hex string into bytes, two characters per byte; null input returns null.
 */
public class HexCodec {

	public static byte[] hexToBytes(String hexString) {
		if (hexString == null)
			return null;
		char[] hex = hexString.toCharArray();
		// Integer division drops a trailing unpaired character, so "abc" gives one byte.
		int byteCount = hex.length / 2;
		byte[] bytes = new byte[byteCount];
		for (int i = 0; i < byteCount; i++) {

			int highBit = Character.digit(hex[2 * i], 16) << 4;
			int lowBit = Character.digit(hex[2 * i + 1], 16);
			int finalBit = (highBit | lowBit);
			// map values above 127 into the signed byte range
			if (finalBit > 127) {
				finalBit = finalBit - 256;
			}
			bytes[i] = (byte) finalBit;
		}
		return bytes;
	}
}
