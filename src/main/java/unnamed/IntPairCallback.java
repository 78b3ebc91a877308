package unnamed;

/**
 * Receives a change with both the previous and the new value.
 */
public interface IntPairCallback {
    void onValueChanged(int oldValue, int newValue);
}
