/*
 * A TextView that can draw a drawable icon before the first line, or show a word inside a rounded
 * outlined tag ahead of the plain text. The icon is placed by inserting leading spaces whose
 * measured width covers the icon. These spaces are added during the first draw after the text or
 * icon changes, and getText strips them again, so callers only see their own text. paddingApplied
 * and paddingSpaces hold the state shared by setText, setFirstIcon, getText and onDraw. Measuring
 * clamps the height to the visible lines and reports that line count to an optional listener.
 */
package com.torvara.android.baihe.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.DensityUtil2;
import androidx.core.content.ContextCompat;

/**
 * 带有标签的TextView
 */

public class IconedTextView extends AppCompatTextView {

    private Drawable icon;
    private Rect iconRect;
    private Rect iconDrawBounds;

    /**
     * Leading spaces currently prepended to the displayed text; its length is what getText strips
     * off.
     */
    private StringBuilder paddingSpaces = new StringBuilder();
    /**
     * True once the displayed text holds the padding spaces; every setter resets it so the next
     * draw pads again.
     */
    private boolean paddingApplied = false;
    private LineCountListener lineCountListener;
    private String tagKey;
    private String tagText;
    private Paint tagPaint;

    public IconedTextView(Context context) {
        this(context, null);
    }

    public IconedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * With three padding spaces applied, the stored "   abc" is returned as "abc".
     */
    @Override
    public CharSequence getText() {
        if (paddingApplied) {
            return super.getText().subSequence(paddingSpaces.length(), super.getText().length());
        } else {
            return super.getText();
        }
    }

    /**
     * Padding is computed here rather than in a setter because it needs the paint's font metrics
     * and padding values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (icon != null) {
            if (!paddingApplied) {
                Paint.FontMetrics textPaintFontMetrics = getPaint().getFontMetrics();
                int textHeight = (int) (textPaintFontMetrics.descent - textPaintFontMetrics.ascent);
                int lineHeight = (int) (textPaintFontMetrics.bottom - textPaintFontMetrics.top);
                int minLineWidth = 0;
                if (icon != null) {
                    int iconHeight = textHeight;
                    iconDrawBounds.left = getPaddingLeft();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getLineSpacingExtra();
                    }
                    // The icon is a square of side textHeight - 9, shifted 9 pixels down from a
                    // vertically centred position. Example: textHeight 40, lineHeight 46, no
                    // padding gives top 3 + 9 = 12, bottom 43, right 31.
                    iconDrawBounds.top = (lineHeight - iconHeight) / 2 + getPaddingTop() + 9;
                    iconDrawBounds.bottom = iconDrawBounds.top + iconHeight - 9;
                    iconDrawBounds.right = iconDrawBounds.left + iconHeight - 9;
                    minLineWidth = iconDrawBounds.right;
                }
                // pad the text with spaces so it starts after the icon
                while (getPaint().measureText(paddingSpaces, 0, paddingSpaces.length()) < minLineWidth - getPaddingLeft() + getCompoundDrawablePadding()) {
                    paddingSpaces.append(" ");
                }
                // getText() still returns the unpadded text here because paddingApplied is false
                // at this point. super.setText skips the override, which would clear the spaces.
                super.setText(new StringBuilder(paddingSpaces).append(getText()), BufferType.NORMAL);
                // Set only after the padded text is in place, so getText starts stripping the
                // spaces from here on.
                paddingApplied = true;
            }
            if (icon != null) {
                // Bounds are reapplied on every draw, and the icon is painted before super.onDraw
                // so the text draws over it.
                icon.setBounds(iconDrawBounds);
                icon.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }

    /**
     * Runs a normal measure first so a layout exists, then measures again with an exact height.
     * Example: 5 laid-out lines with maxLines 3 give the bottom of line index 2.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLayout() != null && getText() != null) {
            int totalLines = getLayout().getLineCount();

            int maxLinesInLayout = totalLines;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int maxLines = getMaxLines();
                maxLinesInLayout = Math.min(totalLines, maxLines);
            }

            // The listener is called on every measure pass, not only when the count changes.
            if (lineCountListener != null) {
                lineCountListener.onLineCountChanged(maxLinesInLayout);
            }
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(getLayout().getLineBottom(maxLinesInLayout - 1), MeasureSpec.EXACTLY)
            );
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * A positive resource id loads the icon, and any other value removes it. The text is then
     * reset to its unpadded form and the padding state is cleared, so the next draw pads again for
     * the new icon.
     */
    public void setFirstIcon(int resId) {
        if (resId > 0) {
            icon = ContextCompat.getDrawable(getContext(), resId);
            iconDrawBounds = new Rect();
            iconRect = new Rect();
            iconRect.top = 0;
            iconRect.left = 0;
            iconRect.right = icon.getIntrinsicWidth();
            iconRect.bottom = icon.getIntrinsicHeight();

        } else {
            icon = null;
        }
        if (paddingSpaces != null) {
            // getText already strips the old padding. Calling super skips the override, so the
            // text is stored without passing through the override's reset.
            super.setText(getText(), BufferType.NORMAL);
        }
        paddingApplied = false;
        paddingSpaces = new StringBuilder();
        invalidate();
    }

    /**
     * 设置行数监听
     */
    public void setLineCountObserver(LineCountListener lineCountListener) {
        this.lineCountListener = lineCountListener;
    }

    /**
     * Every text change through the standard setters passes here, clearing the padding so onDraw
     * rebuilds it for the new text.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        paddingApplied = false;
        paddingSpaces = new StringBuilder();
        super.setText(text, type);
    }

    /**
     * 设置标签文字
     */
    public void setTextWithTag(final String tagKey, final String text) {
        // Both arguments must be non-null because tagKey.equals would throw. Repeating the same
        // pair returns early and leaves the text as it is.
        if (tagKey.equals(this.tagKey) && text.equals(this.tagText)) {
            //已经设置过了，无需再设置
            return;
        } else {
            this.tagText = text;
            this.tagKey = tagKey;
        }
        if (!TextUtils.isEmpty(text)) {
            if (tagPaint == null) {
                tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                tagPaint.setStyle(Paint.Style.STROKE);
                tagPaint.setStrokeWidth(DensityUtil2.dip2px(getContext(), 0.5f));
                tagPaint.setTextSize(DensityUtil2.dip2px(getContext(), 12f));
            }
            tagPaint.measureText(text);
            new Rect();
            // The span covers only the first text.length() characters. For text "VIP" and tagKey
            // "Hello", "VIP" is drawn as the tag and "Hello" follows as plain text.
            SpannableString span = new SpannableString(text + tagKey);
            span.setSpan(new TagSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(span);
        } else {
            // With no tag text, the icon is removed and only tagKey is shown. The setText call
            // that follows creates a fresh paddingSpaces.
            icon = null;
            paddingSpaces = null;
            setText(this.tagKey);
        }
        paddingApplied = false;
    }

    /**
     * 行数变化监听者
     */
    public interface LineCountListener {
        void onLineCountChanged(int totalLines);
    }

    /**
     * Replaces the spanned characters with the same text drawn in the smaller tagPaint, inside a
     * rounded outline. Sizes come from DensityUtil2.dip2px.
     */
    public class TagSpan extends ReplacementSpan {

        private float cornerRadius = DensityUtil2.dip2px(getContext(), 3f);
        private float horizontalPadding = DensityUtil2.dip2px(getContext(), 6f);
        private float verticalPadding = DensityUtil2.dip2px(getContext(), 2f);
        private float trailingPadding = DensityUtil2.dip2px(getContext(), 10f);

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Width is the tag text measured with tagPaint rather than the view's paint, plus
            // padding on both sides and a trailing gap. Example: 40 text + 2 × 12 + 20 = 84.
            return (int) (tagPaint.measureText(text, start, end) + horizontalPadding * 2 + trailingPadding);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            tagPaint.setColor(Color.parseColor("#DFB973"));
            // The paint is shared and left in FILL style at the end of each draw, so the stroke
            // style and width must be restored before the outline is drawn.
            tagPaint.setStyle(Paint.Style.STROKE);
            tagPaint.setStrokeWidth(DensityUtil2.dip2px(getContext(), 0.5f));
            Paint.FontMetrics fontMetrics = tagPaint.getFontMetrics();
            float singleLineHeight = fontMetrics.descent - fontMetrics.ascent;
            float heightOffset = (bottom - top);
            // The outline is centred vertically in the line box, one font height plus vertical
            // padding on each side tall. It starts one pixel right of x and spans the text width
            // plus both horizontal paddings.
            RectF rect = new RectF(x + 1, top + heightOffset / 2f - singleLineHeight / 2f - verticalPadding, x + 1 + (int) tagPaint.measureText(text, start, end) + 2 * horizontalPadding, top + heightOffset / 2f + singleLineHeight / 2f + verticalPadding);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, tagPaint);
            tagPaint.setStyle(Paint.Style.FILL);
            tagPaint.setColor(Color.parseColor("#BE964C"));
            // The text begins horizontalPadding in from x. The trailing gap counted in getSize is
            // left empty.
            canvas.drawText(text, start, end, x + horizontalPadding, heightOffset / 2f + (fontMetrics.bottom - fontMetrics.top) / 2f - fontMetrics.bottom, tagPaint);
        }
    }

}
