/*
 * Draws a rounded grey track with a gradient bar 60% of the width on top, slid across the
 * remaining 40% by scale. With width 240, len is 96; scale 0.5 gives offset 48, so the bar spans
 * 48 to 192. The corner radius comes from the view's attributes, and onMeasure falls back to 240
 * by 40 pixels unless a side is given exactly.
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

public class SlideView extends View {

	private Paint paint;
	private float scale;
	private int cornerRadius;

	public SlideView(Context context) {
		super(context);
		initAttributes(null);
	}

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	public SlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		paint = new Paint();
		paint.setAntiAlias(true);
		scale = 0;
		// The one-argument constructor passes null attrs, so the radius then takes the default of
		// 0.
		TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.SlideView);
		// Index 0 of the SlideView styleable; the array is recycled right after reading.
		cornerRadius = (int) arr.getDimension(0, 0);
		arr.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// draw background
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		RectF oval = new RectF();
		oval.set(0, 0, width, height);
		paint.setColor(ContextCompat.getColor(getContext(), R.color.eeeeee));
		// The Paint is shared between draws, so the gradient from the previous frame is cleared
		// before filling the track.
		paint.setShader(null);
		canvas.drawRoundRect(oval, cornerRadius, cornerRadius, paint);

		// draw content: 60% wide bar, moved over the remaining 40% by scale
		int len = (int) (0.4F * width);
		int offset = (int) (len * scale);
		// Fractions are truncated to whole pixels, so the bar can end a pixel short of the right
		// edge.
		oval.set(offset, 0, (int) (width * 0.6F) + offset, getMeasuredHeight());
		int color1 = Color.parseColor("#ffb482");
		int color2 = Color.parseColor("#ff7198");
		LinearGradient gradient = new LinearGradient(oval.left, oval.top, oval.right,
				oval.bottom, color1, color2, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
		canvas.drawRoundRect(oval, cornerRadius, cornerRadius, paint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

		// Any mode other than EXACTLY keeps these pixel defaults.
		int width = 240, height = 40;
		if (widthMode == View.MeasureSpec.EXACTLY) {
			width = widthSize;
		}
		if (heightMode == View.MeasureSpec.EXACTLY) {
			height = heightSize;
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * 0 puts the bar at the left edge and 1 flush with the right; invalidate schedules onDraw with
	 * the new offset.
	 */
	public void setScale(float scale) {
		this.scale = scale;
		invalidate();
	}
}
