package unnamed;

/**
 * Called when the user taps a loading layout's error view to load again.
 */
public interface Resettable {
    void reset();
}
