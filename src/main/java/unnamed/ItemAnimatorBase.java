package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One pending item animation: which holder it runs on, and how it lets go of a holder.
 */
public abstract class ItemAnimatorBase {

    /**
     * Forgets the holder, if this animation holds it.
     */
    public abstract void clearHolder(RecyclerView.ViewHolder holder);

    /**
     * The holder that this animation runs on.
     */
    public abstract RecyclerView.ViewHolder getChangeHolder();
}
