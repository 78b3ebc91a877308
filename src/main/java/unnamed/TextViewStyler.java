package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sizes views from the 375-wide design: sizes, margins and paddings are given in design units
 * and scaled to the screen by ScreenAdapter; -1 and -2 stand for MATCH_PARENT and WRAP_CONTENT.
 * Margin and padding arguments run top, bottom, left, right.
 */
public class TextViewStyler {

    private static int size(int value) {
        return value < 0 ? value : ScreenAdapter.getInstance().scale(value);
    }

    private static int px(int value) {
        return ScreenAdapter.getInstance().scale(value);
    }

    /**
     * Width and height, and the margins, of the view in its parent.
     */
    public static void applyLayout(View view, int width, int height, int top, int bottom, int left, int right) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(size(width), size(height));
        } else {
            params.width = size(width);
            params.height = size(height);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(px(left), px(top), px(right), px(bottom));
        }
        view.setLayoutParams(params);
    }

    public static void applyLayoutParams(View view, int width, int height, int top, int bottom, int left, int right) {
        applyLayout(view, width, height, top, bottom, left, right);
    }

    public static void setLayoutParams(View view, int width, int height, int top, int bottom, int left, int right) {
        applyLayout(view, width, height, top, bottom, left, right);
    }

    public static void applyMargins(View view, int width, int height, int top, int bottom, int left, int right) {
        applyLayout(view, width, height, top, bottom, left, right);
    }

    public static void setMargins(View view, int width, int height, int top, int bottom, int left, int right) {
        applyLayout(view, width, height, top, bottom, left, right);
    }

    public static void applyPadding(View view, int top, int bottom, int left, int right) {
        if (view != null) {
            view.setPadding(px(left), px(top), px(right), px(bottom));
        }
    }

    public static void setPadding(View view, int top, int bottom, int left, int right) {
        applyPadding(view, top, bottom, left, right);
    }

    /**
     * Text size given in design units, scaled to the screen width.
     */
    public static void applyTextSize(TextView view, int size) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px(size));
        }
    }

    public static void scaleTextSize(TextView view, int size) {
        applyTextSize(view, size);
    }

    public static void setTextSizeSp(TextView view, int sp) {
        if (view != null) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }
}
