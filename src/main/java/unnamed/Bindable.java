package unnamed;

/**
 * A view holder that shows one item of type T.
 */
public interface Bindable<T> {
    void bind(T item);
}
