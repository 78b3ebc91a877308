package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

/**
 * Parses a {@link PointF} instance from a {@link JsonReader}.
 */
public class PointFParser implements ValueReader<PointF> {

  /**
   * Shared stateless instance; the constructor is private, so callers use INSTANCE.
   */
  public static final PointFParser INSTANCE = new PointFParser();

  private PointFParser() {
  }

  @Override
  public PointF read(JsonReader reader, float scale) throws IOException {
    return PointValueParser.parse(reader, scale);
  }
}
