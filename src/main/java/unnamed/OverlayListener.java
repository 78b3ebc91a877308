package unnamed;

/**
 * The host of an overlay panel (the hotel filter screen), told when the panel closes itself.
 */
public interface OverlayListener {

    default void onClose(boolean closed) {
    }
}
