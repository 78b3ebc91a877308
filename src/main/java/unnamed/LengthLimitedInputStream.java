/*
 * Wraps a stream so that reaching the end before a declared number of bytes fails with an
 * IOException instead of ending quietly. Every read path passes its result through
 * checkReadResult. That method adds successful byte counts and, on -1, compares the running total
 * against the expected length.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 确保读取到指定的长度，未读满即结束时抛出异常。
 */
public final class LengthLimitedInputStream extends FilterInputStream {
    private final long expectedLength;
    /**
     * Running byte count, compared with expectedLength only when the wrapped stream reports its
     * end.
     */
    private int readCount;

    private LengthLimitedInputStream(InputStream in, long length) {
        super(in);
        this.expectedLength = length;
    }

    private int checkReadResult(int readResult) throws IOException {
        if(readResult >= 0){
            readCount += readResult;
        }else{
            // For example, expecting 100 bytes and reaching the end after 60 throws; reading more
            // than expected passes without error.
            long expected = expectedLength - readCount;
            if (expected > 0) {
                throw new IOException("Failed to read all expected data"
                        + ", expected: " + expectedLength
                        + ", but read: " + readCount);
            }
        }
        return readResult;
    }

    public static InputStream wrap(InputStream in, long length){
        return new LengthLimitedInputStream(in, length);
    }

    @Override
    public synchronized int available() throws IOException {
        // Reports at least the bytes still expected, even when the wrapped stream has fewer ready.
        return (int)Math.max(expectedLength - readCount, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int sign = super.read();
        // Counts one byte per successful single read; the value returned to the caller is the byte
        // itself, not a count.
        checkReadResult(sign >= 0 ? 1 : -1);
        return sign;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        // Delegates to the three-argument read, so bytes are counted only once.
        return read(buffer, 0, buffer.length);
    }

    @Override
    public synchronized int read(byte[] buffer, int byteOffset,
                                 int byteCount) throws IOException {
        return checkReadResult(super.read(buffer, byteOffset, byteCount));
    }

}
