/*
 * Reads position values with a JsonReader. parseKeyframes accepts either an array of keyframes or
 * a single point. parseSplitPosition reads an object that may hold a combined "k" value or
 * separate "x" and "y" values. When "k" is present it wins, and any string expression it skipped
 * is reported through the callback as a warning.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PathValueParser {

  public static a2 parseKeyframes(
      JsonReader reader, CallbackResult callback) throws IOException {
    List keyframes = new ArrayList<>();

    // An array is read element by element with xq0.a, and the list is then passed to ta0.b. Any
    // other token is read as one point scaled by PathUtils.getDensity and wrapped as the only
    // entry.
    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
      reader.beginArray();
      while (reader.hasNext()) {
        keyframes.add(xq0.a(reader, callback));
      }
      reader.endArray();
      ta0.b(keyframes);
    } else {
      keyframes.add(new pa0(PointValueParser.parse(reader, PathUtils.getDensity())));
    }

    return new a2(keyframes);
  }

  static l2<PointF, PointF> parseSplitPosition(
      JsonReader reader, CallbackResult callback) throws IOException {
    a2 pointAnimatableValue = null;
    x1 xAnimation = null;
    x1 yAnimation = null;

    boolean hasExpressions = false;

    reader.beginObject();
    // The loop runs until END_OBJECT, and unknown keys are skipped so that the reader stays on a
    // name token each time round.
    while (reader.peek() != JsonToken.END_OBJECT) {
      switch (reader.nextName()) {
        case "x":
          // A string here is skipped and flagged rather than parsed, so the axis stays null.
          if (reader.peek() == JsonToken.STRING) {
            reader.skipValue();
            hasExpressions = true;
          } else {
            xAnimation = KeyframeParsers.parseOpacity(reader, callback);
          }
          break;
        case "y":
          if (reader.peek() == JsonToken.STRING) {
            reader.skipValue();
            hasExpressions = true;
          } else {
            yAnimation = KeyframeParsers.parseOpacity(reader, callback);
          }
          break;
        case "k":
          pointAnimatableValue = parseKeyframes(reader, callback);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();

    if (hasExpressions) {
      callback.warn("Lottie doesn't support expressions.");
    }

    // Example: {"k":[...],"x":5} returns the "k" result and discards x. With neither "k" nor
    // numeric "x" and "y", both axes passed on are null.
    if (pointAnimatableValue != null) {
      return pointAnimatableValue;
    } else {
      return new SplitPointAnimatable(xAnimation, yAnimation);
    }
  }
}
