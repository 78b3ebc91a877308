/*
 * Declares a buffered byte sink: every write method returns a ByteSink so calls can chain,
 * buffer() exposes a px1, and writeAll takes a yd2 and returns a long.
 */
package unnamed;

import java.io.IOException;

/** Buffered output stream operations. */
public interface ByteSink extends qd2 {
    px1 buffer();
    ByteSink write(h82 byteString) throws IOException;
    ByteSink writeUtf8(String string) throws IOException;
    ByteSink writeBytes(byte[] source) throws IOException;
    ByteSink writeRange(byte[] source, int offset, int byteCount)
            throws IOException;
    long writeAll(yd2 source) throws IOException;
    ByteSink writeDecimalLong(long v) throws IOException;
}
