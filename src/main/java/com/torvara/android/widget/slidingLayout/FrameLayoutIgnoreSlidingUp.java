/*
 * Splits a one-finger gesture by its first clear direction: mostly horizontal movement keeps going
 * to the children, while mostly vertical movement cancels them, and the rest of the gesture
 * returns false. A second pointer switches to pass-through mode until the up event.
 * setLayoutLocked and setForceDispatch override the split entirely.
 */
package com.torvara.android.widget.slidingLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FrameLayoutIgnoreSlidingUp extends FrameLayout {
	private float touchX;
	private float touchY;
	private float moveX;
	private float moveY;
	private boolean isVerticalLocked;
	private boolean isHorizontalLocked;
	private boolean shouldDispatch = true;
	private boolean isForceDispatch;
	private boolean isLayoutLocked;
	private boolean isDoublePointerActivated;
	private boolean isDoublePointerLocked;

	public FrameLayoutIgnoreSlidingUp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While locked, only the up event reaches children, so they can finish a press, and every
		// event returns false.
		if (isLayoutLocked) {
			if (ev.getAction() == MotionEvent.ACTION_UP)
				super.dispatchTouchEvent(ev);
			return false;
		}
		if (isDoublePointerActivated || isForceDispatch) {
			super.dispatchTouchEvent(ev);
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				isDoublePointerActivated = false;
			}
			return true;
		}
		if (ev.getPointerCount() == 2) {
			// A second pointer is refused when this gesture already moved upward after a vertical
			// split.
			if (isDoublePointerLocked)
				return false;
			isDoublePointerActivated = true;
			return super.dispatchTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = ev.getX();
			touchY = ev.getY();
			isHorizontalLocked = false;
			isVerticalLocked = false;
			shouldDispatch = true;
			isDoublePointerLocked = false;
			break;

		case MotionEvent.ACTION_MOVE:
			moveX = ev.getX();
			moveY = ev.getY();
			if (!isVerticalLocked) {
				if (isHorizontalLocked) {
					if (touchY - moveY > 1)
						isDoublePointerLocked = true;
					return false;
				}
				// Decided on the first move with unequal distances; e.g. dx 12 and dy 4 set
				// isVerticalLocked, and later moves keep going to children. Equal distances decide
				// nothing yet.
				if (Math.abs(touchX - moveX) > Math.abs(touchY - moveY)) {
					isVerticalLocked = true;
				} else if (Math.abs(touchX - moveX) < Math.abs(touchY - moveY)) {
					isHorizontalLocked = true;
					// Children get ACTION_CANCEL, and this gesture returns false.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					shouldDispatch = false;
					return false;
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			super.dispatchTouchEvent(ev);
			// Children get the up event; the result is false after a vertical split.
			return shouldDispatch;
		}

		return super.dispatchTouchEvent(ev);
	}

	public void setLayoutLocked(boolean isLayoutLocked) {
		this.isLayoutLocked = isLayoutLocked;
	}

	public void setForceDispatch(boolean isForceDispatch) {
		this.isForceDispatch = isForceDispatch;
	}

}
