package unnamed;

/**
 * The host of an overlay panel (the hotel filter screen), told when the panel closes itself.
 */
public interface OverlayListener {

    default void onClose(boolean closed) {
    }

    /**
     * Asks the host to collapse its app bar, so the panel opens under the filter bar.
     */
    default void collapseAppBar(boolean animate) {
    }
}
