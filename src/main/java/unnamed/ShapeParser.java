/*
 * Reads one shape object from an animation JSON stream and hands it to the parser for its "ty"
 * type. Fields ahead of "ty" are skipped, except "d", which only the ellipse parser uses. After
 * the type parser returns, any fields it left are skipped and the object is closed, so the reader
 * always ends just past this object.
 */
package unnamed;

import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;

class ShapeParser {

    static ContentModel parseShape(JsonReader reader, CallbackResult result) throws IOException {
        ContentModel shape = null;
        reader.beginObject();
        String type = null;
        // Defaults to 2 when no "d" field comes before "ty"; a "d" after "ty" is never read here.
        int d = 2;

        fields:
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "d":
                    d = reader.nextInt();
                    break;
                case "ty":
                    type = reader.nextString();
                    // The remaining fields are read by the parser for this shape type.
                    break fields;
                default:
                    reader.skipValue();
                    break;
            }
        }

        // With no "ty" the loop has used up every field, so the object can be closed at once and
        // no shape is returned.
        if (type == null) {
            reader.endObject();
            return null;
        }

        switch (type) {
            case "gr":
                shape = GroupParser.parse(reader, result);
                break;
            case "st":
                shape = StrokeParser.parse(reader, result);
                break;
            case "gs":
                shape = GradientStrokeParser.parse(reader, result);
                break;
            case "fl":
                shape = FillParser.parse(reader, result);
                break;
            case "gf":
                shape = GradientFillParser.parse(reader, result);
                break;
            case "tr":
                shape = TransformParser.parse(reader, result);
                break;
            case "sh":
                shape = PathShapeParser.parse(reader, result);
                break;
            case "el":
                shape = ShapeDataParser.parse(reader, result, d);
                break;
            case "rc":
                shape = RectangleParser.parse(reader, result);
                break;
            case "tm":
                shape = TrimPathParser.parse(reader, result);
                break;
            case "sr":
                shape = PolystarParser.parse(reader, result);
                break;
            case "mm":
                shape = MergePathsParser.parse(reader);
                // Merge paths add a warning to the result but are still returned.
                result.addWarning("Animation contains merge paths. Merge paths are only " +
                        "supported on KitKat+ and must be manually enabled by calling " +
                        "enableMergePathsForKitKatAndAbove().");
                break;
            case "rp":
                shape = RepeaterParser.parse(reader, result);
                break;
            default:
                // An unknown type is only logged, and null is returned after its fields are
                // skipped.
                Log.w("LOTTIE", "Unknown shape type " + type);
        }

        // Skips whatever the type parser did not read, so endObject does not fail on leftover
        // fields.
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endObject();
        return shape;
    }

}
