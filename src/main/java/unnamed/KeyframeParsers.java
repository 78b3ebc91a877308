/*
 * Parses animation values from JSON into typed animatable wrappers. Each method hands
 * KeyframesParser.parse a value reader and a scale factor, then wraps the resulting keyframe list.
 * parseKeyframes always uses a scale of 1, while parseKeyframesScaled takes the scale from its
 * caller. The path and gradient parsers scale by PathUtils.getDensity(). parseWithScale uses the
 * density when its flag is true and 1 otherwise, and parseOpacity passes true. Most readers are
 * shared INSTANCE objects, but parseIntegerValue creates a new SizedValueReader carrying the
 * caller's flags on each call.
 */
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.util.List;

public class KeyframeParsers {

    private static <T> List<Keyframe<T>> parseKeyframesScaled(JsonReader reader, float scale, CallbackResult callbackResult, ValueReader<T> valueParser)
            throws IOException {
        return KeyframesParser.parse(reader, callbackResult, scale, valueParser);
    }

    private static <T> List<Keyframe<T>> parseKeyframes(
            JsonReader reader, CallbackResult callbackResult, ValueReader<T> valueParser)
            throws IOException {
        return KeyframesParser.parse(reader, callbackResult, 1f, valueParser);
    }

    static IntegerListProvider parseFloatValue(JsonReader reader, CallbackResult callbackResult)
            throws IOException {
        return new IntegerListProvider(parseKeyframes(reader, callbackResult, IntegerListValueReader.INSTANCE));
    }

    static TextAnimatable parseTextValue(JsonReader reader, CallbackResult callbackResult)
            throws IOException {
        return new TextAnimatable(parseKeyframes(reader, callbackResult, TextValueReader.INSTANCE));
    }

    public static AnimatableDimension parseOpacity(JsonReader reader, CallbackResult callbackResult) throws IOException {
        return parseWithScale(reader, callbackResult, true);
    }

    public static AnimatableDimension parseWithScale(JsonReader reader, CallbackResult callbackResult, boolean isCenterFlag) throws IOException {
        return new AnimatableDimension(parseKeyframesScaled(reader, isCenterFlag ? PathUtils.getDensity() : 1f, callbackResult, DimensionValueReader.INSTANCE));
    }

    static SizedValueAnimatable parseIntegerValue(JsonReader reader, CallbackResult callbackResult, final int flags)
            throws IOException {
        return new SizedValueAnimatable(parseKeyframes(reader, callbackResult, new SizedValueReader(flags)));
    }

    static IntegerAnimatable parseVectorValue(JsonReader reader, CallbackResult callbackResult)
            throws IOException {
        return new IntegerAnimatable(parseKeyframes(reader, callbackResult, IntegerValueReader.INSTANCE));
    }

    static PointFKeyframeAnimator parsePathValue(JsonReader reader, CallbackResult callbackResult)
            throws IOException {
        return new PointFKeyframeAnimator(parseKeyframesScaled(reader, PathUtils.getDensity(), callbackResult, PointFValueReader.INSTANCE));
    }

    static ScaleAnimatable parseShapeValue(JsonReader reader, CallbackResult callbackResult)
            throws IOException {
        return new ScaleAnimatable(parseKeyframes(reader, callbackResult, ScaleValueReader.INSTANCE));
    }

    static GradientAnimatable parseGradientValue(JsonReader reader, CallbackResult callbackResult)
            throws IOException {
        return new GradientAnimatable(parseKeyframesScaled(reader, PathUtils.getDensity(), callbackResult, GradientValueReader.INSTANCE));
    }
}
