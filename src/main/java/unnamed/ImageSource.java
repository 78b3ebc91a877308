package unnamed;

/**
 * Joins zn0 and ResultListener into one type and declares nothing of its own.
 */
public interface ImageSource extends zn0, ResultListener {
}
