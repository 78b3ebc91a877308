package unnamed;

import com.torvara.android.widget.timepicker.WheelView;

/**
 * Single-method listener, so callers can pass a lambda.
 */
public interface OnWheelChangeListener {

    /**
     * Callback for rotating
     *
     * @param wheel     the WheelView object
     * @param oldValue  old value
     * @param newValue  new value
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
