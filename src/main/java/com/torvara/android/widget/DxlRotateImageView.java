/*
 * Shows its image rotated by an angle taken from the XML attribute or from setRotateAngle. It
 * redraws the current drawable into a view-sized bitmap, halves and rotates that with a matrix,
 * and sets the result as the new image. The first pass is posted so that it runs once the view has
 * a size.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torvara.android.R;

/**
 * 
 * 旋转的imageview控件
 * 
 */
public class DxlRotateImageView extends ImageView {
	private float rotateAngle;
	
	public DxlRotateImageView(Context context) {
		super(context);
	}
	public DxlRotateImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs);
	}
	public DxlRotateImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
	}
	private void initAttributes(Context context, AttributeSet attrs){
		if(attrs!=null){
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DxlRotateImageView);
			rotateAngle = a.getInteger(0, 0);
			a.recycle();
		}
		
		// Posting waits until after layout, when the width and height are known. Only the
		// constructors that take attrs schedule this.
		this.post(new Runnable() {
			
			@Override
			public void run() {
				applyRotation();
			}
		});
	}
	
	private void applyRotation(){
		Matrix matrix = new Matrix();
		this.setScaleType(ScaleType.MATRIX);
		
		int width = this.getWidth();
		int height = this.getHeight();
		// Before layout, or without an image, nothing is drawn, though the scale type has already
		// been set to MATRIX.
		if(width <= 0 || height <= 0 || this.getDrawable() == null){
			return;
		}
		Bitmap  bm = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Drawable d = this.getDrawable();
		Canvas c = new Canvas(bm);
		d.setBounds(0, 0, width, height);
		d.draw(c);
		
		matrix.setScale(0.5f, 0.5f);
		// For example, a 200x100 view scales to 100x50, and a 90-degree turn then yields a 50x100
		// bitmap.
		matrix.postRotate(rotateAngle);
		
		Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
				bm.getHeight(),matrix, true);
		// Later calls start from this bitmap, since it becomes the drawable.
		this.setImageBitmap(rotatedBitmap);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	public void setRotateAngle(float angle){
		this.rotateAngle = angle;
		this.applyRotation();
	}

	
	public float getRotateAngle() {
    	
        return rotateAngle;
    }

	
}
