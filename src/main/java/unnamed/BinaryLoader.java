/*
 * Copies int chunks from ChunkTable into one array, turns them into bytes with ByteCodec.toBytes,
 * and returns them in a fixed 15416-byte buffer, or null if any step throws.
 */
package unnamed;

public class BinaryLoader {

    public static byte[] load(){
        try {
            byte[] buffer = new byte[15416];

            int[] src = new int[3854];
            int pos = 0;//目标的坐标位置

            // Only chunk 0 is copied. Each chunk is appended at pos, so src must hold their
            // combined length or arraycopy throws and load returns null.
            for (int i = 0; i < 1; i++) {
                int[] temp = (int[]) ChunkTable.get(i);
                int len = temp.length;
                System.arraycopy(temp, 0, src, pos, len);
                pos += len;
            }

            byte[] dst = ByteCodec.toBytes(src);
            // dst fills the start of the buffer, and any bytes after dst.length stay zero.
            System.arraycopy(dst, 0, buffer, 0, dst.length);

            return buffer;
        } catch (Exception e) {
            return null;
        }
    }
}
