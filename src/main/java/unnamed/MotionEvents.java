package unnamed;

import android.view.MotionEvent;

/**
 * Reads the parts of a MotionEvent's action.
 */
public class MotionEvents {

    /**
     * The action without the pointer index bits.
     */
    public static int getMaskedAction(MotionEvent event) {
        return event.getAction() & MotionEvent.ACTION_MASK;
    }
}
