/*
 * Turns the final per-item start and finish hooks of a SimpleItemAnimator into protected no-op
 * handle methods that subclasses override. A subclass can then react to add, change, move and
 * remove events without overriding the framework hooks themselves. Each finish hook runs its
 * handle method first and then tells the optional AnimationListener, while start hooks only reach
 * the handle methods. Subclasses still supply the animation work and isAnimationPending.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemAnimator extends androidx.recyclerview.widget.SimpleItemAnimator
{
    /**
     * Optional observer of finished item animations. Each finish hook reads it once into a local,
     * so the null check and the call use the same reference.
     */
    private AnimationListener listener;
    
    public abstract boolean isAnimationPending();
    
    protected void handleAddFinished(final RecyclerView.ViewHolder viewHolder) {
    }
    
    protected void handleAddStarting(final RecyclerView.ViewHolder viewHolder) {
    }
    
    protected void handleChangeFinished(final RecyclerView.ViewHolder viewHolder, final boolean oldItem) {
    }
    
    protected void handleChangeStarting(final RecyclerView.ViewHolder viewHolder, final boolean oldItem) {
    }
    
    protected void handleMoveFinished(final RecyclerView.ViewHolder viewHolder) {
    }
    
    protected void handleMoveStarting(final RecyclerView.ViewHolder viewHolder) {
    }
    
    protected void handleRemoveFinished(final RecyclerView.ViewHolder viewHolder) {
    }
    
    protected void handleRemoveStarting(final RecyclerView.ViewHolder viewHolder) {
    }
    
    /**
     * Reports completion only when isRunning is false. In that case dispatchAnimationsFinished
     * notifies the RecyclerView's waiting finish listeners and true is returned; while anything
     * runs, nothing is dispatched and false is returned.
     */
    public boolean finishIfIdle() {
        if (!this.isRunning()) {
            this.dispatchAnimationsFinished();
            return true;
        }
        return false;
    }
    
    @Override
    public final void onAddFinished(final RecyclerView.ViewHolder viewHolder) {
        this.handleAddFinished(viewHolder);
        final AnimationListener listener = this.listener;
        if (listener != null) {
            listener.onAddFinished(viewHolder);
        }
    }
    
    @Override
    public final void onAddStarting(final RecyclerView.ViewHolder viewHolder) {
        this.handleAddStarting(viewHolder);
    }
    
    @Override
    public final void onChangeFinished(final RecyclerView.ViewHolder viewHolder, final boolean oldItem) {
        this.handleChangeFinished(viewHolder, oldItem);
        // The oldItem flag reaches handleChangeFinished but is dropped for the listener, whose
        // onChangeFinished takes only the holder.
        final AnimationListener listener = this.listener;
        if (listener != null) {
            listener.onChangeFinished(viewHolder);
        }
    }
    
    @Override
    public final void onChangeStarting(final RecyclerView.ViewHolder viewHolder, final boolean oldItem) {
        this.handleChangeStarting(viewHolder, oldItem);
    }
    
    @Override
    public final void onMoveFinished(final RecyclerView.ViewHolder viewHolder) {
        this.handleMoveFinished(viewHolder);
        final AnimationListener listener = this.listener;
        if (listener != null) {
            listener.onMoveFinished(viewHolder);
        }
    }
    
    @Override
    public final void onMoveStarting(final RecyclerView.ViewHolder viewHolder) {
        this.handleMoveStarting(viewHolder);
    }
    
    @Override
    public final void onRemoveFinished(final RecyclerView.ViewHolder viewHolder) {
        this.handleRemoveFinished(viewHolder);
        final AnimationListener listener = this.listener;
        if (listener != null) {
            listener.onRemoveFinished(viewHolder);
        }
    }
    
    @Override
    public final void onRemoveStarting(final RecyclerView.ViewHolder viewHolder) {
        this.handleRemoveStarting(viewHolder);
    }
    
    /**
     * Receives one call per finished item animation, after the subclass handle method has run;
     * there are no start callbacks.
     */
    public interface AnimationListener
    {
        void onChangeFinished(RecyclerView.ViewHolder viewHolder);
        
        void onMoveFinished(RecyclerView.ViewHolder viewHolder);
        
        void onRemoveFinished(RecyclerView.ViewHolder viewHolder);
        
        void onAddFinished(RecyclerView.ViewHolder viewHolder);
    }
}
