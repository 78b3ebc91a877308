package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A soft shadow under a card: a rounded rectangle inset by the margins, drawn with a blurred
 * shadow of the given radius, offset and color.
 */
public class ShadowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shape;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private float cornerX;
    private float cornerY;

    public ShadowDrawable(float shadowRadius, float dx, float dy, int shadowColor) {
        paint.setColor(shadowColor);
        paint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
    }

    /**
     * Which kind of outline casts the shadow; the outline is drawn as a rounded rectangle.
     */
    public ShadowDrawable setShape(int shape) {
        this.shape = shape;
        return this;
    }

    public ShadowDrawable setMargin(int left, int top, int right, int bottom) {
        this.marginLeft = left;
        this.marginTop = top;
        this.marginRight = right;
        this.marginBottom = bottom;
        invalidateSelf();
        return this;
    }

    /**
     * The corner radii of the outline, across and down.
     */
    public ShadowDrawable setOffset(int x, int y) {
        this.cornerX = x;
        this.cornerY = y;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds().left + marginLeft, getBounds().top + marginTop,
                getBounds().right - marginRight, getBounds().bottom - marginBottom);
        if (rect.width() <= 0 || rect.height() <= 0) {
            return;
        }
        canvas.drawRoundRect(rect, cornerX, cornerY, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
