/*
 * Supplies an iterable of zo items through its single get method.
 */
package unnamed;

public interface ItemProvider {
    Iterable<zo> get();
}
