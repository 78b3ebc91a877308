package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads attributes from a TypedArray only when the parser defines them in the
 * android namespace.
 */
public class AttributeUtils {
    /** Return a boolean for the named attribute, or defaultValue if
     * not defined. */
    public static boolean getBoolean(TypedArray array, XmlPullParser parser,
                                     String name, int resId, boolean defaultValue) {

        // Every getter checks the parser before the TypedArray. A value supplied only through a
        // style or theme, and absent from the parser's android-namespace attributes, still yields
        // defaultValue.
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return array.getBoolean(resId, defaultValue);
    }

    /** Return a color for the named attribute, or defaultValue if
     * not defined. */
    public static int getColor(TypedArray array, XmlPullParser parser,
                               String name, int resId, int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }
        return array.getColor(resId, defaultValue);
    }

    /** Return a ComplexColor for the named attribute, or defaultValue if
     * not defined. */
    public static ComplexColor getComplexColor(TypedArray array,
                                               XmlPullParser parser, Resources.Theme theme, String name,
                                               int resId, int defaultValue) {
        // An inline color int is wrapped directly. Anything else is treated as a resource
        // reference, such as a color state list, and inflated. A null inflation falls back to
        // defaultValue.
        if (hasAttribute(parser, name)) {
            final TypedValue value = new TypedValue();
            array.getValue(resId, value);
            if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                    && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return ComplexColor.fromColor(value.data);
            }
            final ComplexColor complexColor = ComplexColor.inflate(array.getResources(),
                    array.getResourceId(resId, 0), theme);
            if (complexColor != null) {
                return complexColor;
            }
        }
        return ComplexColor.fromColor(defaultValue);
    }

    /** Return a float for the named attribute, or defaultValue if
     * not defined. */
    public static float getFloat(TypedArray array, XmlPullParser parser,
                                 String name, int resId, float defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }

        return array.getFloat(resId, defaultValue);
    }

    /** Return a integer for the named attribute, or defaultValue if
     * not defined. */
    public static int getInt(TypedArray array, XmlPullParser parser,
                             String name, int resId, int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }

        return array.getInt(resId, defaultValue);
    }

    /** Return a resource identifier for the named attribute, or defaultValue if
     * not defined. */
    public static int getResourceId(TypedArray array, XmlPullParser parser,
                                    String name, int resId, int defaultValue) {
        if (!hasAttribute(parser, name)) {
            return defaultValue;
        }

        return array.getResourceId(resId, defaultValue);
    }

    /**
     * Return the string for the named attribute, or null if not defined.
     */
    public static String getString(TypedArray array,
                                   XmlPullParser parser, String name, int attrId) {
        // Unlike the other getters, there is no default here; null means the attribute is absent
        // from the parser.
        if (!hasAttribute(parser, name)) {
            return null;
        }

        return array.getString(attrId);
    }

    /**
     * Looks only in the android namespace. An attribute of the same name in another namespace is
     * not found.
     */
    public static boolean hasAttribute(XmlPullParser parser, String name) {
        return parser.getAttributeValue("http://schemas.android.com/apk/res/android", name) != null;
    }

    /**
     * Obtains the attributes from the theme, or from the resources when no
     * theme is given.
     */
    public static TypedArray obtainStyledAttributes(Resources res, Resources.Theme theme,
                                                    AttributeSet set, int[] attrs) {
        // Without a theme, theme attribute references in the set are not resolved. With a theme,
        // passing 0 and 0 means no default style attribute or style resource is applied.
        if (theme == null) {
            return res.obtainAttributes(set, attrs);
        }
        return theme.obtainStyledAttributes(set, attrs, 0, 0);
    }

    /**
     * Returns the attribute's TypedValue, or <code>null</code> if not defined.
     */
    public static TypedValue peekValue(TypedArray array,
                                       XmlPullParser parser, String name, int attrId) {
        if (!hasAttribute(parser, name)) {
            return null;
        }

        return array.peekValue(attrId);
    }
}
