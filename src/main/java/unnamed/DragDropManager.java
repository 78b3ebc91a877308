/*
 * Drives drag reordering of RecyclerView rows through an ItemTouchHelper whose callback asks the
 * adapter, when it is a DraggableListAdapter, for a range and for move permission.
 * createWrappedAdapter must be called before drags, or onMove refuses every move.
 * attachRecyclerView must be called before cancelDrag does anything. The callback remembers the
 * position where a drag began, so the range checked stays that of the starting row. release drops
 * the helper and every reference, after which attachRecyclerView is needed again.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the rows of a RecyclerView be put in another order by dragging (androidx ItemTouchHelper).
 * The adapter is a DraggableListAdapter: it says which rows may move, where to (its
 * DraggableRange, canMove and canDropOver), and moves the data in onItemMoved. A dragged row's
 * holder (a DraggableViewHolder) carries the drag state flags; when the drag ends the rows are
 * bound again with the "updated" flag.
 */
public class DragDropManager {

    /**
     * Either flag turns on long-press dragging, because ItemTouchHelper starts drags only by long
     * press here.
     */
    private boolean initiateOnTouch;
    private boolean initiateOnLongPress = true;
    /**
     * This is stored only; ItemTouchHelper never reads it.
     */
    private int longPressTimeout = 500;
    private RecyclerView.Adapter adapter;
    private ItemTouchHelper touchHelper;
    private RecyclerView recyclerView;

    public void setInitiateOnTouch(boolean initiateOnTouch) {
        this.initiateOnTouch = initiateOnTouch;
    }

    public void setInitiateOnLongPress(boolean initiateOnLongPress) {
        this.initiateOnLongPress = initiateOnLongPress;
    }

    /**
     * Kept for the adapter's callers; ItemTouchHelper uses the platform's long-press time.
     */
    public void setLongPressTimeout(int timeout) {
        this.longPressTimeout = timeout;
    }

    /**
     * The adapter to give the RecyclerView: the draggable adapter itself, watched by this manager.
     */
    public RecyclerView.Adapter createWrappedAdapter(RecyclerView.Adapter adapter) {
        // The same adapter is returned unwrapped; it is only remembered for the callback.
        this.adapter = adapter;
        return adapter;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // This is the position where the current drag started, or NO_POSITION while no drag is
            // in progress.
            private int dragFrom = RecyclerView.NO_POSITION;

            @Override
            public int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder) {
                int position = holder.getAdapterPosition();
                DraggableRange range = range(holder, position);
                // A row outside its own range gets no movement flags and so cannot be picked up.
                if (range != null && !range.checkInRange(position)) {
                    return 0;
                }
                // All four directions are allowed so grids can reorder too. Swipe flags are 0.
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }

            @Override
            public boolean isLongPressDragEnabled() {
                return initiateOnLongPress || initiateOnTouch;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // Swiping is off, so onSwiped is never reached.
                return false;
            }

            @Override
            @SuppressWarnings("unchecked")
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                if (!(adapter instanceof DraggableListAdapter)) {
                    return false;
                }
                DraggableListAdapter<RecyclerView.ViewHolder> draggable = (DraggableListAdapter<RecyclerView.ViewHolder>) adapter;
                int from = holder.getAdapterPosition();
                int to = target.getAdapterPosition();
                // The range comes from the drag's start position, because from follows the row as
                // it moves. Checking against a later position would shift the allowed range
                // mid-drag.
                DraggableRange range = range(holder, dragFrom == RecyclerView.NO_POSITION ? from : dragFrom);
                if (range != null && !range.checkInRange(to)) {
                    return false;
                }
                // The target position is passed to canDropOver twice.
                if (!draggable.canMove(from, to) || !draggable.canDropOver(target, from, to, to)) {
                    return false;
                }
                draggable.onItemMoved(from, to);
                // Returning true tells ItemTouchHelper the move happened, so it keeps tracking the
                // row at its new place.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder != null) {
                    // The start position is captured when the drag begins, before any move changes
                    // it.
                    dragFrom = holder.getAdapterPosition();
                    if (holder instanceof DraggableViewHolder) {
                        ((DraggableViewHolder) holder).setDragStateFlags(DraggableViewHolder.FLAG_IS_UPDATED
                                | DraggableViewHolder.FLAG_IS_ACTIVE | DraggableViewHolder.FLAG_IS_DRAGGING);
                    }
                }
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
                super.clearView(rv, holder);
                // Resetting the start position lets the next drag compute its range afresh.
                dragFrom = RecyclerView.NO_POSITION;
                if (holder instanceof DraggableViewHolder) {
                    ((DraggableViewHolder) holder).setDragStateFlags(DraggableViewHolder.FLAG_IS_UPDATED);
                }
                if (adapter != null) {
                    // All rows are rebound so each one's view reflects the drag having ended.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    private DraggableRange range(RecyclerView.ViewHolder holder, int position) {
        // Without a DraggableListAdapter, or for a row no longer in the adapter, there is no range
        // and every position is allowed.
        if (adapter instanceof DraggableListAdapter && position != RecyclerView.NO_POSITION) {
            return ((DraggableListAdapter<RecyclerView.ViewHolder>) adapter).createDragView(holder, position);
        }
        return null;
    }

    /**
     * Ends a drag that is going on.
     */
    public void cancelDrag() {
        if (touchHelper != null && recyclerView != null) {
            // Detaching and re-attaching the helper drops the gesture it was tracking.
            touchHelper.attachToRecyclerView(null);
            touchHelper.attachToRecyclerView(recyclerView);
        }
    }

    public void release() {
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        // After release, cancelDrag does nothing until attachRecyclerView is called again.
        touchHelper = null;
        recyclerView = null;
        adapter = null;
    }
}
