/*
 * Converts a single-pointer touch stream into drag deltas and a fling on a PathSink. Down obtains
 * a VelocityTracker and records the position. Moves beyond the touch slop mark a drag and send
 * lineTo with the change since the last point. Up, after a fast enough drag, sends quadTo with the
 * release point and the negated velocity. Up and cancel both release the tracker.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class ScrollTouchHandler implements TouchHandler {
    /**
     * Both thresholds come from ViewConfiguration and are already scaled for the device.
     */
    final float minFlingVelocity;
    final float touchSlop;
    protected PathSink gestureListener;
    float lastX;
    float lastY;
    private boolean dragging;
    private VelocityTracker velocityTracker;


    public ScrollTouchHandler(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void setOnGestureListener(PathSink listener) {
        gestureListener = listener;
    }

    float eventX(MotionEvent event){
        return event.getX();
    }

    float eventY(MotionEvent event){
        return event.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                }

                lastX = eventX(event);
                lastY = eventY(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = eventX(event);
                float y = eventY(event);
                float dx = x - lastX;
                float dy = y - lastY;
                // Until the slop is crossed, lastX and lastY stay at the down point, so distance
                // is measured from there. With a slop of 8, a move of (3, 4) is a distance of 5
                // and does not start a drag.
                if (!dragging) {
                    dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (dragging) {
                    // gestureListener must be set before a drag begins, since it is called without
                    // a null check. lineTo receives the delta, not the absolute position.
                    gestureListener.lineTo(dx, dy);
                    lastX = x;
                    lastY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(event);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null) {
                    // Compute post-fling details.
                    lastX = eventX(event);
                    lastY = eventY(event);

                    velocityTracker.addMovement(event);
                    // Passing 1000 gives velocities in pixels per second, the same units as
                    // minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);

                    float vx = velocityTracker.getXVelocity();
                    float vy = velocityTracker.getYVelocity();

                    // A fling fires only if the faster axis reaches the threshold, and both
                    // velocities are negated before they are passed on.
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= minFlingVelocity) {
                        gestureListener.quadTo(lastX, lastY, -vx, -vy);
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        // Returning true for every event keeps the handler receiving the rest of the gesture.
        return true;
    }
}
