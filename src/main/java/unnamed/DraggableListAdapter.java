package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter contract for lists with draggable items.
 *
 * @param <T> view holder type
 */
public interface DraggableListAdapter<T extends RecyclerView.ViewHolder> {
    void onItemMoved(int fromPosition, int toPosition);

    /**
     * These two checks decide whether a move between positions is allowed; onItemMoved reports a
     * move.
     */
    boolean canMove(int fromPosition, int toPosition);

    boolean canDropOver(T holder, int fromPosition, int toPosition, int position);

    DraggableRange createDragView(T holder, int position);
}
