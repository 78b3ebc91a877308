/*
 * Small static helpers for TextView text and styling: string cleanup, a digit check, a horizontal
 * colour gradient, and pass-throughs to TextViewStyler for design-unit sizes.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.regex.Pattern;

public class TextStyleUtils
{
    public static String checkText(String text) {
        if (!AppPaths.forceRefresh) {
            return text;
        }
        TextUtils.isEmpty(text);
        return text;
    }

    public static String removeAllLabel(String text) {
        // Removes every occurrence of one fixed substring; null passes through unchanged.
        if (text != null && text.contains("\u5168\u90e8")) {
            text = text.replace("\u5168\u90e8", "");
        }
        return text;
    }

    public static boolean isDigits(final String input) {
        // matches() needs the whole string to be ASCII digits: "2024" gives true, while "12.5" and
        // "12a" give false.
        return Pattern.compile("[0-9]*").matcher(input).matches();
    }

    public static void applyGradient(final TextView textView, final String startColor, final String endColor) {
        // The gradient spans from x 0 to text size times character count as a rough text width, so
        // 40 px text with 5 characters ends at 200 px. CLAMP repeats the end colour beyond that
        // point, and both colours must be strings Color.parseColor accepts.
        final LinearGradient shader = new LinearGradient(0.0f, 0.0f, textView.getPaint().getTextSize() * textView.getText().length(), 0.0f, Color.parseColor(startColor), Color.parseColor(endColor), Shader.TileMode.CLAMP);
        textView.getPaint().setShader(shader);
        // invalidate makes the view redraw with the new shader.
        textView.invalidate();
    }

    /**
     * Size and margins (top, bottom, left, right) in design units; see TextViewStyler.
     */
    public static void setSizeAndMargins(TextView textView, int width, int height, int top, int bottom, int left, int right) {
        TextViewStyler.applyLayout(textView, width, height, top, bottom, left, right);
    }

    /**
     * Padding (top, bottom, left, right) in design units; see TextViewStyler.
     */
    public static void setPadding(TextView textView, int top, int bottom, int left, int right) {
        TextViewStyler.applyPadding(textView, top, bottom, left, right);
    }

    /**
     * Text size in design units; see TextViewStyler.
     */
    public static void setTextSize(TextView textView, int size) {
        TextViewStyler.applyTextSize(textView, size);
    }
}
