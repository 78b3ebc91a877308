/*
 * Forces a RelativeLayout to be square. It takes the default width and height, picks the smaller
 * side (or the non-zero one if either is zero), and remeasures with that side fixed for both
 * dimensions. For example, 300 by 500 gives 300 by 300, and 0 by 400 gives 400 by 400.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 正方形的RelativeLayout
 */
public class SquareLayout extends RelativeLayout {

	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle); 
	}

	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareLayout(Context context) {
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With a minimum of 0, getDefaultSize yields the spec size for AT_MOST and EXACTLY, and 0
		// for UNSPECIFIED.
		setMeasuredDimension(RelativeLayout.getDefaultSize(0, widthMeasureSpec),
				RelativeLayout.getDefaultSize(0, heightMeasureSpec));
		int childWidthSize=getMeasuredWidth();
		int childHeightSize=getMeasuredHeight();
		//高度和宽度一样
		childHeightSize=childWidthSize!=0&&childHeightSize!=0?Math.min(childWidthSize, childHeightSize):Math.max(childWidthSize, childHeightSize);
		widthMeasureSpec=View.MeasureSpec.makeMeasureSpec(childHeightSize,View.MeasureSpec.EXACTLY);
		// Passing the width spec for the height too makes children measure against a square.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
