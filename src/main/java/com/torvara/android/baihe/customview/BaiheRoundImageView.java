/*
 * Draws the view's drawable as a circle or as a rounded rectangle by filling those shapes with a
 * BitmapShader instead of drawing the image directly. Each onDraw rebuilds the shader from the
 * current drawable through updateShader, which sizes it with a scale matrix. onMeasure supplies
 * the side and radius for circle mode, and onSizeChanged supplies the rectangle for round mode.
 * Per-corner flags let single corners of the rounded rectangle stay square. Only the shape type
 * and corner radius are kept across instance-state save and restore.
 */
package com.torvara.android.baihe.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.torvara.android.R;

@SuppressLint("AppCompatCustomView")
public class BaiheRoundImageView extends ImageView {

	/**
	 * 周边裁剪圆角
	 */
	private boolean roundTopLeft = true;
	private boolean roundTopRight = true;
	private boolean roundBottomLeft = true;
	private boolean roundBottomRight = true;

	private BitmapShader shader;

	/**
	 * 圆角范围
	 */
	private int borderRadius;

	/**
	 * 正方形的边长
	 */
	private int side;

	/**
	 * 半径
	 */
	private int radius;

	/**
	 * 图片的类型，圆形or圆角
	 */
	private int type = TYPE_CIRCLE;
	/**
	 * Shape modes held in type; setType accepts only these two values.
	 */
	private static final int TYPE_CIRCLE = 0;
	private static final int TYPE_ROUND = 1;

	/**
	 * Scale modes, used by updateShader in round mode only; setScaleType accepts only these two
	 * values.
	 */
	private static final int CENTER_CROP = 0;
	private static final int FIT_XY = 1;
	private int scaleType = CENTER_CROP;

	/**
	 * Bounds for round mode, replaced on each size change and created in onDraw if still unset.
	 */
	private RectF rect;

	private Matrix matrix = new Matrix();

	private Paint paint = new Paint();

	public BaiheRoundImageView(Context context) {
		this(context, null);
	}

	public BaiheRoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	public BaiheRoundImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		paint.setAntiAlias(true);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.BaiheRoundImageView);
		// When the scale type attribute is absent it becomes FIT_XY, not the field's CENTER_CROP
		// default; the corner radius is read in pixels and defaults to 10dp converted to pixels.
		type = a.getInt(3, TYPE_CIRCLE);
		scaleType = a.getInt(4, FIT_XY);
		roundTopLeft = a.getBoolean(5, true);
		roundTopRight = a.getBoolean(6, true);
		roundBottomLeft = a.getBoolean(1, true);
		roundBottomRight = a.getBoolean(2, true);
		borderRadius = a.getDimensionPixelSize(0,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						10f, getResources().getDisplayMetrics()));
		a.recycle();
	}

	private int dp2px(int dip){
	   return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
			   dip, getResources().getDisplayMetrics());
	}

	/**
	 * A BitmapDrawable's own bitmap is returned as is; any other drawable is rendered into a new
	 * ARGB_8888 bitmap at its intrinsic size, so it needs a positive intrinsic width and height,
	 * which createBitmap requires.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);

		return bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (getDrawable() == null) {
			return;
		}

		// The shader is rebuilt on every draw, so a changed drawable, size or mode is picked up
		// without extra calls.
		updateShader();
		if (type == TYPE_ROUND) {
			if (rect == null) {
				rect = new RectF(0, 0, getWidth(), getHeight());
			}
			canvas.drawRoundRect(rect, borderRadius, borderRadius, paint);

			// A square corner is made by painting a borderRadius-sized square with the same shader
			// over the curve, e.g. with borderRadius 20 the box 0..20 by 0..20 refills the
			// top-left curve with image pixels.
			if (!roundTopLeft)
				canvas.drawRect(0, 0, borderRadius, borderRadius, paint);

			if (!roundTopRight)
				canvas.drawRect(rect.right - borderRadius, 0, rect.right,
						borderRadius, paint);

			if (!roundBottomLeft)
				canvas.drawRect(0, rect.bottom - borderRadius, borderRadius,
						rect.bottom, paint);

			if (!roundBottomRight)
				canvas.drawRect(rect.right - borderRadius, rect.bottom
						- borderRadius, rect.right, rect.bottom, paint);
		} else {
			// radius comes from onMeasure, which makes the view a square, so the circle fills it
			// exactly.
			canvas.drawCircle(radius, radius, radius, paint);
		}
	}

	private void updateShader() {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}

		Bitmap bitmap = drawableToBitmap(drawable);
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

		float scale = 1.0f;
		if (type == TYPE_CIRCLE) {
			// The shorter bitmap side is scaled to the view side, with no translation, so the
			// image is anchored top-left: side 200 and a 400x300 bitmap give scale 200/300 ≈
			// 0.667, an image about 267x200 whose left 200 columns show.
			scale = side * 1.0f / Math.min(bitmap.getWidth(), bitmap.getHeight());
			matrix.setScale(scale, scale);

		} else if (type == TYPE_ROUND){
			float widthScale = getWidth() *1.0f / bitmap.getWidth();
			float heightScale = getHeight() * 1.0f/ bitmap.getHeight();
			scale = widthScale;
			// CENTER_CROP uses the larger factor so both view sides are covered: a 300x200 view
			// over a 600x200 bitmap gives factors 0.5 and 1.0, scale 1.0, showing the left 300
			// columns; FIT_XY instead stretches by 0.5 and 1.0 separately.
			if (widthScale != heightScale){
				scale = Math.max(widthScale, heightScale);
			}
			if (scaleType == CENTER_CROP){
				matrix.setScale(scale, scale);
			} else if (scaleType == FIT_XY){
				matrix.setScale(widthScale, heightScale);
			}
		}
		shader.setLocalMatrix(matrix);
		paint.setShader(shader);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Circle mode forces a square of the smaller measured side; radius uses integer division,
		// so a side of 101 gives radius 50.
		if (type == TYPE_CIRCLE) {

			side = Math.min(getMeasuredWidth(), getMeasuredHeight());
			radius = side / 2;

			setMeasuredDimension(side, side);
		}

	}

	private static final String STATE_INSTANCE = "state_instance";
	private static final String STATE_TYPE = "state_type";
	private static final String STATE_BORDER_RADIUS = "state_border_radius";

	/**
	 * Wraps the superclass state in a Bundle with type and borderRadius; onRestoreInstanceState
	 * reads the same keys and passes any non-Bundle state straight to the superclass.
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		bundle.putParcelable(STATE_INSTANCE, super.onSaveInstanceState());
		bundle.putInt(STATE_TYPE, type);
		bundle.putInt(STATE_BORDER_RADIUS, borderRadius);

		return bundle;

	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			super.onRestoreInstanceState(bundle.getParcelable(STATE_INSTANCE));
			this.type = bundle.getInt(STATE_TYPE);
			this.borderRadius = bundle.getInt(STATE_BORDER_RADIUS);
		} else {
			super.onRestoreInstanceState(state);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (type == TYPE_ROUND) {
			rect = new RectF(0, 0, w, h);
		}
	}

	public void setBorderRadius(int borderRadius) {
		// Takes dp and converts to pixels, unlike the XML attribute, which is read already in
		// pixels.
		this.borderRadius = dp2px(borderRadius);
		invalidate();
	}

	/**
	 * Overloads ImageView's setScaleType(ScaleType) with this class's int constants; other values
	 * are ignored.
	 */
	public void setScaleType(int scaleType){
		if (scaleType != CENTER_CROP && scaleType != FIT_XY){
			return;
		}
		this.scaleType = scaleType;
		invalidate();
	}

	public void setType(int type) {
		if (type != TYPE_ROUND && type != TYPE_CIRCLE){
			return;
		}
		this.type = type;
		invalidate();
	}
}
