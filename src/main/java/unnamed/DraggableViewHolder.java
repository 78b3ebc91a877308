package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that can be dragged. Its drag state flags say whether the row is being dragged
 * (FLAG_IS_ACTIVE) and that the state changed since the last bind (FLAG_IS_UPDATED).
 */
public abstract class DraggableViewHolder extends RecyclerView.ViewHolder {

    public static final int FLAG_IS_DRAGGING = 1;
    public static final int FLAG_IS_ACTIVE = 2;
    public static final int FLAG_IS_UPDATED = 0x80000000;

    private int dragStateFlags;

    public DraggableViewHolder(View itemView) {
        super(itemView);
    }

    public int getDragStateFlags() {
        return dragStateFlags;
    }

    public void setDragStateFlags(int flags) {
        this.dragStateFlags = flags;
    }
}
