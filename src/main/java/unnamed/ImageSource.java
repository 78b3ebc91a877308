package unnamed;

/**
 * Joins OnRefreshListener and ResultListener into one type and declares nothing of its own.
 */
public interface ImageSource extends OnRefreshListener, ResultListener {
}
