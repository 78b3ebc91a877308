package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * The footer that a drag container paints beside its content while it is pulled past its end:
 * a background, an icon and a text — the normal text while pulling, the release text once the
 * pull is far enough to open more. Sizes are given in dp (icon) and sp (text).
 */
public class FooterDrawableBuilder {
    private final Context context;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String normalText;
    private String releaseText;
    private Drawable iconDrawable;
    private int iconSize;

    private FooterDrawableBuilder(Builder builder) {
        context = builder.context;
        background.setColor(builder.backgroundColor);
        textPaint.setColor(0xFF999999);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.textSize, context.getResources().getDisplayMetrics()));
        normalText = builder.normalText;
        releaseText = builder.releaseText;
        iconDrawable = builder.iconDrawable;
        iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.iconSize, context.getResources().getDisplayMetrics());
    }

    /**
     * Paints the footer into the given strip; the icon above the text, both centred.
     */
    public void draw(Canvas canvas, int left, int top, int right, int bottom, boolean release) {
        if (right <= left) {
            return;
        }
        canvas.drawRect(left, top, right, bottom, background);
        int centerX = (left + right) / 2;
        int centerY = (top + bottom) / 2;
        if (iconDrawable != null) {
            iconDrawable.setBounds(centerX - iconSize / 2, centerY - iconSize, centerX + iconSize / 2, centerY);
            iconDrawable.draw(canvas);
        }
        String text = release ? releaseText : normalText;
        if (text != null) {
            canvas.drawText(text, centerX, centerY + textPaint.getTextSize() * 1.2f, textPaint);
        }
    }

    public static class Builder {
        private final Context context;
        private final int backgroundColor;
        private String normalText;
        private String releaseText;
        private float textSize = 12.0f;
        private Drawable iconDrawable;
        private float iconSize = 16.0f;

        public Builder(Context context, int backgroundColor) {
            this.context = context;
            this.backgroundColor = backgroundColor;
        }

        public Builder setNormalText(String normalText) {
            this.normalText = normalText;
            return this;
        }

        public Builder setReleaseText(String releaseText) {
            this.releaseText = releaseText;
            return this;
        }

        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setIconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
            return this;
        }

        public Builder setIconSize(float iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        public FooterDrawableBuilder build() {
            return new FooterDrawableBuilder(this);
        }
    }
}
