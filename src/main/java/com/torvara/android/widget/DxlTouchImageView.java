/*
 * Draws one bitmap through its own matrix and lets the user drag it with one finger, or scale and
 * rotate it with two. initImage sets the bitmap and the starting matrix: either rebuilt from a
 * stored string of nine comma-separated matrix values, or computed to place the image near the
 * middle of the screen. Each move builds a candidate pose in workMatrix from savedMatrix, and the
 * pose is copied into drawMatrix only when isOutOfBounds does not reject it. When the last finger
 * lifts, drawMatrix is written back to posValue in the same nine-value form.
 */
package com.torvara.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import unnamed.DeviceUtils;
import unnamed.LocalDbHelper;

/**
 * 可移动图片的控件
 */
@SuppressLint("DrawAllocation")
public class DxlTouchImageView extends AppCompatImageView {

	float startX = 0; // First Finger's X
	float startY = 0; // First Finger's Y
	PointF midPoint = new PointF(); // Mid Point both Fingers
	float oldDistance = 1f; // Distance of the two Fingers
	float oldRotation = 0; // First finger angle compare to second one.
	Matrix drawMatrix = new Matrix(); // Matrix the bitmap is drawn with
	Matrix workMatrix = new Matrix(); // Support Matrix
	Matrix savedMatrix = new Matrix(); // Support Matrix
	/**
	 * Set to 1 on the first finger down and 2 when a second finger lands. Any extra finger lifting
	 * resets it to 0, and moves are then ignored until a new first-finger down.
	 */
	int touchMode = 0; // 0 None, 1 One, 2 Two
	
	
	boolean outOfBounds = false; // Is image in screen or not

	float rotationDelta = 0;
	float newDistance = 0;
	float scale = 0;
	Bitmap bitmap = null;
	int screenWidth;
	int screenHeight;
	
	private String posValue;

	public DxlTouchImageView(Context context) {
		super(context);
	}

	public DxlTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Maps the bitmap's four corners through workMatrix. It rejects the pose when the mapped top
	 * edge is shorter than a third of the screen width or longer than three times it. It also
	 * rejects the pose when all four corners lie in the same outer third, horizontally or
	 * vertically. Example: with screenWidth 1080 the edge must measure 360 to 3240 pixels, and
	 * four x values all below 360 or all above 720 are rejected. With no bitmap nothing is
	 * rejected.
	 */
	private boolean isOutOfBounds() {
		if (bitmap == null)
			return false;
		float[] values = new float[9];
		workMatrix.getValues(values);
		// Each point uses x' = v0*x + v1*y + v2 and y' = v3*x + v4*y + v5, following Matrix's
		// value order.
		float originMapX = values[0] * 0 + values[1] * 0 + values[2];
		float originMapY = values[3] * 0 + values[4] * 0 + values[5];
		float xMapY = values[0] * bitmap.getWidth() + values[1] * 0 + values[2];
		float xMapX = values[3] * bitmap.getWidth() + values[4] * 0 + values[5];
		float yMapX = values[0] * 0 + values[1] * bitmap.getHeight()
				+ values[2];
		float yMapY = values[3] * 0 + values[4] * bitmap.getHeight()
				+ values[5];
		float xyMapX = values[0] * bitmap.getWidth() + values[1]
				* bitmap.getHeight() + values[2];
		float xyMapY = values[3] * bitmap.getWidth() + values[4]
				* bitmap.getHeight() + values[5];
		double distance = Math.sqrt((originMapX - xMapY)
				* (originMapX - xMapY) + (originMapY - xMapX)
				* (originMapY - xMapX));
		if (distance < screenWidth / 3.0 || distance > 3 * screenWidth) {
			return true;
		} else if ((originMapX < screenWidth/3 && xMapY < screenWidth/3
				&& yMapX < screenWidth/3 && xyMapX < screenWidth/3)
				|| (originMapX > screenWidth * 2/3 && xMapY > screenWidth * 2/3
						&& yMapX > screenWidth * 2/3 && xyMapX > screenWidth * 2/3)) {
			return true;
		} else if ((originMapY < screenHeight/3 && xMapX < screenHeight/3
				&& yMapY < screenHeight/3 && xyMapY < screenHeight/3)
				|| (originMapY > screenHeight * 2/3 && xMapX > screenHeight * 2/3
						&& yMapY > screenHeight * 2/3 && xyMapY > screenHeight * 2/3)) {
			return true;
		}
		return false;
	}

	private void computeMidPoint(PointF m, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		m.set(x / 2, y / 2);
	}

	/**
	 * Angle in degrees between -180 and 180; only differences between two readings are used.
	 */
	private float computeRotation(MotionEvent event) {
		double deltaX = (event.getX(0) - event.getX(1));
		double deltaY = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(deltaY, deltaX);
		return (float) Math.toDegrees(radians);
	}

	private float computeSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Re-reads the stored cover position on every call and replaces drawMatrix, so any pose from
	 * an earlier gesture is lost unless that string already holds it.
	 */
	public void initImage(boolean isNeedInitPosition, Context context, Bitmap b) {
		bitmap = b;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		String posValue = LocalDbHelper.getInstance().getInvitation().getCover_location();
		setPosValue(posValue);

		if (posValue.contains(",")) {
			// Builds a new pose 10 dp from the left and stores it in posValue at once, so
			// getPosValue reflects it before any touch.
			if (isNeedInitPosition) {
				drawMatrix = new Matrix();
				float midX = 0;
				float midY = 0;
				if (bitmap.getHeight() >= DeviceUtils.getScreenHeight()) {
					
				}else {
					// For a bitmap shorter than the screen, the top sits at half the leftover
					// height minus 100 dp; a taller bitmap keeps midY at 0.
					midY = (DeviceUtils.getScreenHeight() - bitmap.getHeight()) / 2 - DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(),100);
				}
				midX = DeviceUtils.dpToPixelSizeWithMetrics(context
						.getResources().getDisplayMetrics(), 10);
				drawMatrix.postTranslate(midX, midY);

				float[] values = new float[9];
				drawMatrix.getValues(values);
				
				// Example: a pure shift by (30, 50) gives 1.0,0.0,30.0,0.0,1.0,50.0,0.0,0.0,1.0,
				// with the trailing comma removed.
				StringBuilder posValueStr = new StringBuilder();
				for (float value : values) {
					posValueStr.append(value).append(",");
				}
				posValueStr.deleteCharAt(posValueStr.length() - 1);
				
				setPosValue(posValueStr.toString());
			} else {
				float[] values = new float[9];
				String[] value = posValue.split(",");
				// Any other part count falls back to placement from the bitmap size. A part that
				// is not a number makes Float.valueOf throw NumberFormatException.
				if (value.length == 9) {
					for (int i = 0; i < value.length; i++) {
						values[i] = Float.valueOf(value[i]);
					}
					
					drawMatrix = new Matrix();
					drawMatrix.setValues(values);
				}else {
					drawMatrix = new Matrix();
					// Example: screen width 1080 and bitmap width 600 give midX 240; a bitmap
					// wider than the screen starts at x 0.
					float midX = bitmap.getWidth() > DeviceUtils.getScreenWidth() ? 0: Math.abs(DeviceUtils.getScreenWidth() - bitmap.getWidth()) / 2;
					float midY = 0;
					if (bitmap.getHeight() < DeviceUtils.getScreenHeight()) {
						midY = (DeviceUtils.getScreenHeight() - bitmap.getHeight()) / 2 - DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 100);
					}
					drawMatrix.postTranslate(midX, midY);
				}
				
			}
		} else {
			drawMatrix = new Matrix();
			float midX = bitmap.getWidth() > DeviceUtils.getScreenWidth() ? 0: Math.abs(DeviceUtils.getScreenWidth() - bitmap.getWidth()) / 2;
			float midY = 0;
			if (bitmap.getHeight() > DeviceUtils.getScreenHeight()) {
				midY = 0;
			} else {
				midY = (DeviceUtils.getScreenHeight() - bitmap.getHeight()) / 2 - DeviceUtils.dpToPixelSizeWithMetrics(context.getResources().getDisplayMetrics(), 100);
			}
			drawMatrix.postTranslate(midX, midY);
			this.setImageBitmap(bitmap);
		}

		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so only the bitmap passed to initImage is drawn, positioned
		// by drawMatrix.
		if (null == bitmap || canvas == null)
			return;
		canvas.save();
		canvas.drawBitmap(bitmap, drawMatrix, null);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking lets ACTION_POINTER_DOWN and ACTION_POINTER_UP match whatever pointer index they
		// carry.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchMode = 1;
			startX = event.getX();
			startY = event.getY();
			// Each move is applied to this snapshot rather than added step by step, so the offset
			// is always measured from the down point.
			savedMatrix.set(drawMatrix);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 2) {
				workMatrix.set(savedMatrix);
				// Example: fingers 200 pixels apart that move to 300 give scale 1.5, applied about
				// the midpoint saved at pointer-down; the rotation uses the same centre.
				rotationDelta = computeRotation(event) - oldRotation;
				newDistance = computeSpacing(event);
				scale = newDistance / oldDistance;
				workMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				workMatrix
						.postRotate(rotationDelta, midPoint.x, midPoint.y);
				outOfBounds = isOutOfBounds();
				
				// A rejected pose leaves drawMatrix unchanged, so the image stays at its last
				// accepted pose while the fingers keep moving.
				if (!outOfBounds) {
					drawMatrix.set(workMatrix);
					invalidate();
				}
			} else if (touchMode == 1) {
				workMatrix.set(savedMatrix);
				workMatrix.postTranslate(event.getX() - startX, event.getY() - startY);// 平移

				outOfBounds = isOutOfBounds();
				
				outOfBounds = isOutOfBounds();
				if (!outOfBounds) {
					drawMatrix.set(workMatrix);
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// 保存当前位置
			float[] values = new float[9];
			drawMatrix.getValues(values);

			StringBuilder posValueStr = new StringBuilder();
			for (float value : values) {
				posValueStr.append(value).append(",");
			}
			posValueStr.deleteCharAt(posValueStr.length() - 1);

			setPosValue(posValueStr.toString());
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting either of two fingers ends the gesture, and the remaining finger cannot drag
			// until every finger lifts and a new down starts mode 1.
			touchMode = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			touchMode = 2;
			// Baselines for the pinch: later moves compare against this distance, angle, matrix
			// and midpoint.
			oldDistance = computeSpacing(event);
			oldRotation = computeRotation(event);
			savedMatrix.set(drawMatrix);
			computeMidPoint(midPoint, event);
			break;
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	public String getPosValue() {
		return posValue;
	}

	public void setPosValue(String posValue) {
		this.posValue = posValue;
	}

}
