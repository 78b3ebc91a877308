package unnamed;

import android.view.MotionEvent;

/**
 * Reads the pointer index out of a MotionEvent's action value.
 */
public class MotionEventHelper {

    public static int getActionIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
