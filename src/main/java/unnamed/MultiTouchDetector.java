/*
 * Extends a scroll touch handler so that coordinates come from a single tracked pointer during
 * multi-touch gestures. onTouchEvent updates the tracked pointer id on down, up, cancel and
 * pointer-up actions, converts it to an index for the current event, and then calls the parent,
 * whose eventX and eventY read coordinates at that index.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class MultiTouchDetector extends ScrollTouchHandler {
    private int activePointerId;
    private int activePointerIndex;

    public MultiTouchDetector(Context context) {
        super(context);
        this.activePointerId = -1;
        this.activePointerIndex = 0;
    }

    @Override
    float eventX(MotionEvent event) {
        try {
            return event.getX(this.activePointerIndex);
        } catch (Exception e) {
            return event.getX();
        }
    }

    @Override
    float eventY(MotionEvent event) {
        try {
            return event.getY(this.activePointerIndex);
        } catch (Exception e) {
            return event.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int pointerIdIndex = PointerUtils.getActionIndex(event.getAction());
                if (event.getPointerId(pointerIdIndex) == this.activePointerId) {
                    // the active pointer went up, switch to the other one
                    pointerIdIndex = pointerIdIndex == 0 ? 1 : 0;
                    this.activePointerId = event.getPointerId(pointerIdIndex);
                    this.lastX = event.getX(pointerIdIndex);
                    this.lastY = event.getY(pointerIdIndex);
                    break;
                }
                break;
        }
        int activePointerId = this.activePointerId;
        // When no pointer is tracked (after up or cancel, or before any down), pointer id 0 is
        // used.
        if (activePointerId == -1) {
            activePointerId = 0;
        }
        this.activePointerIndex = event.findPointerIndex(activePointerId);
        return super.onTouchEvent(event);
    }
}
