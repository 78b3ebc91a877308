/*
 * Turns single-pointer touch events into drag and fling callbacks on a PathCommandSink. DOWN
 * obtains a velocity tracker and records the start point. MOVE reports deltas once the drag passes
 * the touch slop. UP reports a fling when the tracked velocity reaches the system minimum, and
 * both UP and CANCEL recycle the tracker. lastX, lastY and isDragging carry state between the
 * events of one gesture. setListener must be called before drags arrive, because the listener is
 * used without a null check.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class CupcakeGestureDetector implements TouchGestureDetector {
    /**
     * The last point reported to the listener. Before dragging starts it stays at the DOWN point,
     * so the slop check measures the total distance from the touch start, not the distance since
     * the previous event.
     */
    float lastX;
    float lastY;
    protected PathCommandSink listener;
    final float minimumFlingVelocity;
    final float touchSlop;
    private VelocityTracker velocityTracker;
    private boolean isDragging;

    public CupcakeGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setListener(PathCommandSink listener) {
        this.listener = listener;
    }

    /**
     * Package-private so a subclass can choose another pointer; here it reads the first pointer's
     * coordinate.
     */
    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                } else {
                    Log.i("CupcakeGestureDetector", "Velocity tracker is null");
                }

                lastX = getActiveX(ev);
                lastY = getActiveY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - lastX, dy = y - lastY;

                // Example: with a touch slop of 8 px, a move of dx 3, dy 4 gives a distance of 5,
                // so dragging has not started. Once the finger is at 6, 8 from the start, the
                // distance is 10 and dragging begins.
                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    isDragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                if (isDragging) {
                    // The delta is relative to the last reported point, so the listener gets
                    // incremental moves. The first delta after the slop is crossed covers the
                    // whole slop distance.
                    listener.lineTo(dx, dy);
                    lastX = x;
                    lastY = y;

                    if (null != velocityTracker) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                if (isDragging) {
                    if (null != velocityTracker) {
                        lastX = getActiveX(ev);
                        lastY = getActiveY(ev);

                        // Compute velocity within the last 1000ms
                        velocityTracker.addMovement(ev);
                        // Passing 1000 gives velocities in pixels per second, the unit the scaled
                        // minimum fling velocity is compared against.
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity reaches minVelocity, perform a
                        // fling
                        if ((Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity)) {
                            // The velocities are negated, so the listener receives the opposite of
                            // the finger's direction. lastX and lastY hold the lift-off position.
                            listener.curveTo(lastX, lastY, -vX, -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // Every event is reported as consumed, including actions no case handles, such as
        // secondary-pointer events.
        return true;
    }

    @Override
    public boolean isScaling() {
        return false;
    }
}
