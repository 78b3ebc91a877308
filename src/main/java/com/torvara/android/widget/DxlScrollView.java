/*
 * Lets a sideways drag inside it reach its children by intercepting a touch only while the scroll
 * so far is mostly vertical. Once one scroll step moves more sideways than up or down, scrollable
 * stays false until the finger lifts.
 */
package com.torvara.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 
 * 自定义scrollview
 * 
 */
public class DxlScrollView extends ScrollView {

	private GestureDetector mGestureDetector;
	private boolean scrollable;
	public DxlScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(new ScrollGestureListener());
		scrollable = true;
	}
	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			if (scrollable) {
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					scrollable = true;
				} else {
					scrollable = false;// 禁止Vscrollview滚动
				}
			}
			return scrollable;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if(action==MotionEvent.ACTION_UP){
			scrollable = true;
		}
		// Because of the short-circuit, the detector only sees events the ScrollView itself would
		// intercept.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}
	
	
}
