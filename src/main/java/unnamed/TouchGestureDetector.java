package unnamed;

import android.view.MotionEvent;

/**
 * Turns touch events into drag and fling calls on a PathCommandSink.
 */
public interface TouchGestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setListener(PathCommandSink listener);
}
