/*
 * Gesture listener that forwards each fling's vertical velocity to the WheelView through r and
 * ignores the horizontal one.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.contrarywind.view.WheelView;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    private final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, final float velocityX, final float velocityY) {
        this.wheelView.r(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }
}
