package unnamed;

import android.graphics.drawable.GradientDrawable;

/**
 * Rounded rectangle backgrounds: a fill, a stroke and a corner radius, all in pixels.
 */
public class DrawableFactory {

    /**
     * A rectangle filled with color, with a 1px stroke in strokeColor and corners of radius.
     */
    public static GradientDrawable create(int color, int strokeColor, int radius) {
        return DrawableHelper.createCornerDrawable(color, strokeColor, radius);
    }

    /**
     * A rectangle filled with color, with a stroke of strokeWidth in strokeColor and corners of
     * radius.
     */
    public static GradientDrawable create(int color, int strokeColor, int strokeWidth, int radius) {
        GradientDrawable gd = create(color, strokeColor, radius);
        gd.setStroke(strokeWidth, strokeColor);
        return gd;
    }

    public static GradientDrawable createShape(int color, int strokeColor, int radius) {
        return create(color, strokeColor, radius);
    }

    public static GradientDrawable createRoundedBackground(int color, int strokeColor, int radius) {
        return create(color, strokeColor, radius);
    }

    public static GradientDrawable createRoundRect(int color, int strokeColor, int radius) {
        return create(color, strokeColor, radius);
    }
}
