package unnamed;

/**
 * Told when the user has dragged a container's content past its end far enough.
 */
public interface DragListener {
    void onDragComplete();
}
