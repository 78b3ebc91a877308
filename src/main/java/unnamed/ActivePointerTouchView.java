/*
 * Tracks one active pointer during multi-touch so the base gesture detector follows a single
 * finger. onTouchEvent updates the pointer ID, turns it into an index, then delegates to the
 * superclass, which reads positions through getActiveX and getActiveY.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

@TargetApi(5)
public class ActivePointerTouchView extends CupcakeGestureDetector {

	private int activePointerId = -1;
	private int activePointerIndex = 0;

	public ActivePointerTouchView(Context context) {
		super(context);
	}
	
	@Override
	float getActiveX(MotionEvent ev) {
		try {
			return ev.getX(activePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	@Override
	float getActiveY(MotionEvent ev) {
		try {
			return ev.getY(activePointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & ev.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Get the pointer ID
			activePointerId = ev.getPointerId(0);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Release the pointer
			activePointerId = -1;
			break;

		case MotionEvent.ACTION_POINTER_UP:
			final int pointerIndex = MotionEventHelper.getActionIndex(ev.getAction());
			final int pointerId = ev.getPointerId(pointerIndex);
			if (pointerId == activePointerId) {
				// The lifting pointer was the active one, so control passes to the other of the
				// first two pointers and lastX/lastY move to it.
				final int newPointerIndex;
				if (pointerIndex == 0)
					newPointerIndex = 1;
				else
					newPointerIndex = 0;
				activePointerId = ev.getPointerId(newPointerIndex);
				lastX = ev.getX(newPointerIndex);
				lastY = ev.getY(newPointerIndex);
			}
			break;
		}
		// With no active ID, pointer ID 0 is looked up instead; an ID not present in this event
		// yields index -1.
		activePointerIndex = ev.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
		return super.onTouchEvent(ev);
	}
}
