/*
 * Holds one item-change record for the item animator: the old and new view holders plus the start
 * and end coordinates of the move.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public class ItemChangeInfo extends ItemAnimatorBase {
    public RecyclerView.ViewHolder oldHolder, newHolder;
    public int fromX, fromY, toX, toY;

    public ItemChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                          int fromX, int fromY, int toX, int toY) {
        this.oldHolder = oldHolder;
        this.newHolder = newHolder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }

    @Override
    public void clearHolder(RecyclerView.ViewHolder holder) {
        // Each slot is cleared only when it holds this exact holder, compared by reference. Once
        // both slots are empty, the coordinates are zeroed too, so a record with no holders
        // carries no position.
        if (oldHolder == holder) {
            oldHolder = null;
        }
        if (newHolder == holder) {
            newHolder = null;
        }
        if (oldHolder == null && newHolder == null) {
            fromX = 0;
            fromY = 0;
            toX = 0;
            toY = 0;
        }
    }

    /**
     * Prefers the old holder, and returns null only after both holders have been cleared.
     */
    @Override
    public RecyclerView.ViewHolder getChangeHolder() {
        return (null != oldHolder) ? oldHolder : newHolder;
    }

    @Override
    public String toString() {
        return "ChangeInfo{"
                + ", oldHolder=" + oldHolder
                + ", newHolder=" + newHolder
                + ", fromX=" + fromX
                + ", fromY=" + fromY
                + ", toX=" + toX
                + ", toY=" + toY
                + '}';
    }
}
