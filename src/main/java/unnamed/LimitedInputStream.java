/*
 * Caps reads and skips on a wrapped stream to the byte count given to mark, counting down as bytes
 * are consumed. reset restores the stream and removes the cap.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    /**
     * Integer.MIN_VALUE means no cap; any other value is the number of bytes still allowed since
     * mark.
     */
    private int limit = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream in) {
        super(in);
    }

    /**
     * Returns -1 when the cap is used up, n when there is no cap or n fits, and otherwise the
     * remaining cap. For example, with 10 left, a request for 64 is cut to 10.
     */
    private long getAllowedCount(long n) {
        if (this.limit == 0) {
            return -1;
        }
        if (this.limit == Integer.MIN_VALUE || n <= this.limit) {
            return n;
        }
        return this.limit;
    }

    private void updateLimit(long read) {
        if (this.limit != Integer.MIN_VALUE && read != -1) {
            // A -1 end-of-stream result is not subtracted, so hitting the end of the stream leaves
            // the remaining cap unchanged.
            this.limit = (int) (((long) this.limit) - read);
        }
    }

    public int available() throws IOException {
        if (this.limit == Integer.MIN_VALUE) {
            return super.available();
        }
        return Math.min(this.limit, super.available());
    }

    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        // After mark(10), read(buf, 0, 64) asks the wrapped stream for at most 10 bytes. If all 10
        // arrive, limit becomes 0 and the next read returns -1 until reset.
        this.limit = readLimit;
    }

    public int read() throws IOException {
        if (getAllowedCount(1) == -1) {
            return -1;
        }
        int read = super.read();
        updateLimit(1);
        return read;
    }

    public synchronized void reset() throws IOException {
        super.reset();
        this.limit = Integer.MIN_VALUE;
    }

    public long skip(long n) throws IOException {
        n = getAllowedCount(n);
        if (n == -1) {
            return 0;
        }
        long skipped = super.skip(n);
        updateLimit(skipped);
        return skipped;
    }

    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int n = (int) getAllowedCount((long) byteCount);
        if (n == -1) {
            return -1;
        }
        int read = super.read(buffer, byteOffset, n);
        updateLimit((long) read);
        return read;
    }
}
