package unnamed;

/**
 * The drag checker of the hotel gallery strip: pulling starts at the end of the strip (see
 * DefaultDragChecker).
 */
public class SimpleDragChecker extends DefaultDragChecker {
}
