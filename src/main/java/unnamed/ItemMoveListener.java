/*
 * Callbacks reporting an item moved between two positions, a drag start, and a removal.
 */
package unnamed;

public interface ItemMoveListener {

    void onItemMoved(int fromPosition, int toPosition);

    void onItemDragStart(int adapterPosition);
    void removeItem(int adapterPosition);

}
