package unnamed;

import android.view.MotionEvent;

/**
 * Turns touch events into drag, fling and scale calls on a PathSink.
 */
public interface TouchHandler {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(PathSink listener);
}
