/*
 * Draws a horizontal slider indicator. A rounded light track spans the whole view, and a rounded
 * dark thumb covers 60% of the width at an offset set by setScale. The corner radius comes from
 * the SlideView styleable. Measurement falls back to a fixed size whenever the width or height is
 * not exact.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.torvara.android.R;

import androidx.core.content.ContextCompat;

public class NewSlideView extends View {

    private Paint paint;
    private float scale;
    private int radius;

    public NewSlideView(Context context) {
        super(context);
        init(null);
    }

    public NewSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public NewSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        scale = 0f;
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SlideView);
        // Index 0 of the SlideView styleable, defaulting to 0, so corners are square when the
        // attribute is absent.
        radius = (int) typedArray.getDimension(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        //底部
        RectF rectF = new RectF();
        rectF.set(0, 0, width, height);

        paint.setColor(ContextCompat.getColor(getContext(), R.color.F5F5F7));
        // Clears the shader left on the shared paint by the previous frame's thumb, which would
        // otherwise override the track color.
        paint.setShader(null);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        //开始位置
        int start = (int) ((int) (width * 0.4f) * scale);
        rectF.set(start, 0, (int) (width * 0.6f) + start, getMeasuredHeight());
        int startColor = Color.parseColor("#222222");
        // Both gradient ends use the same color, so the thumb is filled with one color.
        int endColor = Color.parseColor("#222222");
        LinearGradient linearGradient = new LinearGradient(rectF.left, rectF.top, rectF.right, rectF.bottom, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRoundRect(rectF, radius, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int finalWidth = widthSize, finalHeight = heightSize;
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            // Any mode other than EXACTLY, including AT_MOST, gets a fixed 240 pixels regardless
            // of the size offered.
            default:
                finalWidth = 240;
                break;
        }
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                finalHeight = 40;
                break;
        }
        setMeasuredDimension(finalWidth, finalHeight);
    }

    /**
     * Stores the thumb position factor and invalidates, so the next draw shows the new offset.
     */
    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }
}
