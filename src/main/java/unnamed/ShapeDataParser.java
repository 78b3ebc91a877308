/*
 * Reads the fields of one JSON object from a reader into ShapeData. Keys it does not know are
 * skipped. The caller opens and closes the object, since this method only loops while names
 * remain.
 */
package unnamed;

import android.graphics.PointF;
import android.util.JsonReader;

import java.io.IOException;

class ShapeDataParser {

    static ShapeData parse(JsonReader reader, CallbackResult animationLoader, int scale) throws IOException {
        String name = null;
        AnimatableValue<PointF, PointF> position = null;
        PointFKeyframeAnimator size = null;
        // The scale parameter sets the default direction, and a "d" key overrides it. In both
        // cases a value of 3 means reversed.
        boolean reversed = scale == 3;

        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "p":
                    position = KeyframesParser.parseSplitPosition(reader, animationLoader);
                    break;
                case "s":
                    size = KeyframeParsers.parsePathValue(reader, animationLoader);
                    break;
                case "d":
                    reversed = reader.nextInt() == 3;
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        return new ShapeData(name, position, size, reversed);
    }
}
