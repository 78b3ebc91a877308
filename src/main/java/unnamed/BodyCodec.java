package unnamed;

import okio.BufferedSink;
import okio.BufferedSource;

/**
 * Creates readers over okio sources and writers over okio sinks.
 */
public interface BodyCodec {
  /**
   * Each method wraps the given stream. The compressed flag is passed through unchanged.
   */
  SourceReader readBody(BufferedSource source, boolean compressed);
  SinkWriter writeBody(
      BufferedSink sink, boolean compressed);
}
