/*
 * Lets a downward pull made while scrolled to the top go to a drag listener instead of scrolling,
 * or refuses the gesture when no listener is set. dispatchTouchEvent hands each event to
 * ScrollView first, then tracks the down point, the pull on moves and the release on up or cancel.
 * The isLocked flag it sets blocks onTouchEvent and makes dispatch return false.
 */
package com.torvara.android.widget.slidingLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class DxlScrollViewInSlidingLayout extends ScrollView {

	private boolean isLocked;
	private boolean canScrollUp;
	private float down_x;
	private float down_y;
	private float current_x;
	private float current_y;
	private DragDownListener mOnDragDownListener;
	public DxlScrollViewInSlidingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		requestDisallowInterceptTouchEvent(false);
	}

	//点击此view返回的结果

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// A down event clears the lock before super runs, so a new gesture is never refused by the
		// last one's lock; otherwise onTouchEvent sees isLocked as left by the previous event.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			isLocked = false;
		}
		super.dispatchTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
          canScrollUp = computeVerticalScrollOffset()!=0;
          down_x = ev.getRawX();
          down_y = ev.getRawY();
          break;
          
		case MotionEvent.ACTION_MOVE:
			current_x = ev.getRawX();
			current_y = ev.getRawY();
			// Example: down at raw y 400 with offset 0, move to raw y 460 gives
			// onDragDistance(60); with no listener the lock is set instead, and since super
			// already ran, onTouchEvent only sees it from the next event.
			if(!canScrollUp){
				if(current_y-down_y>0){
					if(mOnDragDownListener!=null){
						mOnDragDownListener.onDragDistance(current_y-down_y);
					}else{
					    isLocked = true;
					}
				}
			}
			
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mOnDragDownListener != null) {
				mOnDragDownListener.onDragReleased();
			}
			break;

		default:
			break;
		}
		return !isLocked;
	}
	

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
	

	public boolean onTouchEvent(MotionEvent ev) {
	
		return isLocked?false:super.onTouchEvent(ev);
	}
	
	/**
	 * Holds a single listener; a later call replaces it, and null brings back the lock on downward
	 * pulls.
	 */
	public void addOnDragDownListener(DragDownListener onDragDownListener) {
		this.mOnDragDownListener = onDragDownListener;
	}
	
	public interface DragDownListener{
		public void onDragDistance(float distance);
		public void onDragReleased();
	}

}
