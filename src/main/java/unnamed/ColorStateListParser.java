/*
 * Parses an XML color state list into a ColorStateList. createFromXml skips to the first start
 * tag, and createFromXmlInner accepts only a "selector" root. parseSelector then reads each direct
 * "item" child in document order, producing one state spec and one color per item. An item's color
 * is scaled by an optional alpha factor. Every other attribute becomes a state id, negated when
 * its value is false.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.Xml;

import com.torvara.android.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListParser {
    public static ColorStateList createFromXml(Resources resources, XmlPullParser xmlPullParser, Resources.Theme theme) throws XmlPullParserException, IOException {
        AttributeSet asAttributeSet = Xml.asAttributeSet(xmlPullParser);
        int next;
        // Event type 2 is START_TAG and 1 is END_DOCUMENT, so this loop stops at the first tag or
        // at the end of input.
        do {
            next = xmlPullParser.next();
        } while (next != 2 && next != 1);
        if (next != 2) {
            throw new XmlPullParserException("No start tag found");
        }
        return createFromXmlInner(resources, xmlPullParser, asAttributeSet, theme);
    }

    public static ColorStateList createFromXmlInner(Resources resources, XmlPullParser xmlPullParser, AttributeSet attrSet, Resources.Theme theme) throws XmlPullParserException, IOException {
        String name = xmlPullParser.getName();
        if (name.equals("selector")) {
            return parseSelector(resources, xmlPullParser, attrSet, theme);
        }
        throw new XmlPullParserException(xmlPullParser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    private static ColorStateList parseSelector(Resources resources, XmlPullParser xmlPullParser, AttributeSet attrSet, Resources.Theme theme) throws XmlPullParserException, IOException {
        // Depth of the selector's direct children; tags nested deeper than this are not read as
        // items.
        int innerDepth = xmlPullParser.getDepth() + 1;
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[20];
        int listSize = 0;
        while (true) {
            int type = xmlPullParser.next();
            if (type == 1) {
                break;
            }
            int depth = xmlPullParser.getDepth();
            // An END_TAG (type 3) shallower than the children closes the selector, which ends
            // parsing even if more XML follows.
            if (depth < innerDepth && type == 3) {
                break;
            }
            if (type == 2 && depth <= innerDepth && xmlPullParser.getName().equals("item")) {
                TypedArray typedArray = obtainAttributes(resources, theme, attrSet, androidx.core.R.styleable.ColorStateListItem);
                // Index 0 holds the item's color; the literal is the fallback when the item has no
                // color.
                int baseColor = typedArray.getColor(0, -65281);
                float alphaMod = 1.0f;
                // Indices 1 and 2 are both read as alpha factors; index 1 wins when both are
                // present, and the factor is 1.0 when neither is.
                if (typedArray.hasValue(1)) {
                    alphaMod = typedArray.getFloat(1, 1.0f);
                } else if (typedArray.hasValue(2)) {
                    alphaMod = typedArray.getFloat(2, 1.0f);
                }
                typedArray.recycle();
                int attributeCount = attrSet.getAttributeCount();
                // Sized for every attribute; color and alpha slots go unused and are cut off by
                // trimStateSet below.
                int[] stateSpec = new int[attributeCount];
                int stateCount = 0;
                for (int i = 0; i < attributeCount; i++) {
                    int stateResId = attrSet.getAttributeNameResource(i);
                    if (stateResId != android.R.attr.color && stateResId != android.R.attr.alpha
                            && stateResId != R.attr.alpha) {
                        // states set to false are stored as negative ids
                        if (!attrSet.getAttributeBooleanValue(i, false)) {
                            stateResId = -stateResId;
                        }
                        stateSpec[stateCount] = stateResId;
                        stateCount++;
                    }
                }
                int[] trimmedStateSpec = StateSet.trimStateSet(stateSpec, stateCount);
                // listSize is the write position; the result is reassigned because the appender
                // may return a new, larger array than the initial 20 slots.
                colorList = ArrayAppender.appendInt(colorList, listSize, withAlphaFactor(baseColor, alphaMod));
                stateSpecList = ArrayAppender.appendRow(stateSpecList, listSize, trimmedStateSpec);
                listSize++;
            }
        }
        // Copies into arrays of exactly listSize, so a selector with three items yields three
        // specs and three colors.
        int[] colors = new int[listSize];
        int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
        return new ColorStateList(stateSpecs, colors);
    }

    private static int withAlphaFactor(int color, float alphaMod) {
        // The low 24 bits keep RGB and the alpha byte is replaced. For example, alpha 200 with
        // factor 0.5 rounds to 100, which is shifted into the top byte.
        return (color & 16777215) | (Math.round(Color.alpha(color) * alphaMod) << 24);
    }

    private static TypedArray obtainAttributes(Resources res, Resources.Theme theme, AttributeSet set, int[] attrs) {
        // Without a theme, theme attribute references are not resolved; with one, no default style
        // attribute or resource is applied.
        return theme == null ? res.obtainAttributes(set, attrs) : theme.obtainStyledAttributes(set, attrs, 0, 0);
    }
}
