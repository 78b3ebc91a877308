package unnamed;

/**
 * Told when the user lets go of a container's content dragged past its end far enough.
 */
public interface DragReleaseListener {
    void onDragRelease();
}
