package unnamed;

import android.view.MotionEvent;

/**
 * Helper for accessing features in {@link MotionEvent}.
 */
public final class MotionEventCompat {

    /**
     * Call {@link MotionEvent#findPointerIndex(int)}.
     */
    @Deprecated
    public static int findPointerIndex(MotionEvent event, int pointerId) {
        // Returns -1 when the pointer id is not in the event.
        return event.findPointerIndex(pointerId);
    }

    /**
     * Call {@link MotionEvent#getActionMasked}.
     */
    @Deprecated
    public static int getActionMasked(MotionEvent event) {
        return event.getActionMasked();
    }

    /**
     * Call {@link MotionEvent#getActionIndex}.
     */
    @Deprecated
    public static int getActionIndex(MotionEvent event) {
        return event.getActionIndex();
    }

    /**
     * Call {@link MotionEvent#getPointerCount()}.
     */
    @Deprecated
    public static int getPointerCount(MotionEvent event) {
        return event.getPointerCount();
    }

    /**
     * Call {@link MotionEvent#getPointerId(int)}.
     */
    @Deprecated
    public static int getPointerId(MotionEvent event, int pointerIndex) {
        // pointerIndex must be in [0, getPointerCount()).
        return event.getPointerId(pointerIndex);
    }

    /**
     * Call {@link MotionEvent#getX(int)} for the given pointer index.
     *
     * @param event        The event to operate on.
     * @param pointerIndex The pointer whose x-axis value is to be returned.
     * @return The x-axis value of the pointer.
     */
    @Deprecated
    public static float getPointerX(MotionEvent event, int pointerIndex) {
        return event.getX(pointerIndex);
    }

    /**
     * Call {@link MotionEvent#getY(int)} for the given pointer index.
     *
     * @param event        The event to operate on.
     * @param pointerIndex The pointer whose y-axis value is to be returned.
     * @return The y-axis value of the pointer.
     */
    @Deprecated
    public static float getPointerY(MotionEvent event, int pointerIndex)
    {
        return event.getY(pointerIndex);
    }

    /**
     * Returns {@code true} if the specified motion argument has the specified source.
     * @param event The motion event to check.
     * @param source The source to look for.
     * @return True if the event matches.
     */
    public static boolean hasSource(MotionEvent event, int source) {
        // True only when every bit of source is set. SOURCE_TOUCHSCREEN (0x1002) contains
        // SOURCE_CLASS_POINTER (0x2), so a touchscreen event matches the class bit. A source of 0
        // always matches.
        return (event.getSource() & source) == source;
    }
}
