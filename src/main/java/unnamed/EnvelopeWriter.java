/*
 * Closeable writer that writes one envelope with its options and accepts a timeout in
 * milliseconds.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public interface EnvelopeWriter extends Closeable {

  void writeEnvelope(final io.sentry.x1 envelope, final io.sentry.o options)
      throws IOException;

  void setTimeout(long timeoutMs);
}
