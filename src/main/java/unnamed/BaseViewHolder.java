/*
 * Wraps an item view for BaseRecyclerAdapter2. It caches child views by id on first lookup and
 * offers chained setters for text and visibility, plus child clicks that report to the adapter's
 * OnItemChildClickListener.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of BaseRecyclerAdapter2: finds and caches the views of its item by id and sets
 * their text and visibility.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Map from view id to child view, filled by getView on first request.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private BaseRecyclerAdapter2 adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * Called by BaseRecyclerAdapter2 on every bind, so the holder points at the adapter that last
     * bound it.
     */
    void setAdapter(BaseRecyclerAdapter2 adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the type the caller expects must match the actual view, or a
        // ClassCastException appears where the result is used.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public View getItemView() {
        return itemView;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * VISIBLE or INVISIBLE: the view keeps its place.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * VISIBLE or GONE.
     */
    public BaseViewHolder setGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * A click on this child view goes to the adapter's OnItemChildClickListener.
     */
    public BaseViewHolder addOnClickListener(final int viewId) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is null until the first bind. The listener is read at click time, so
                // one set after binding still receives clicks.
                if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                }
            }
        });
        return this;
    }
}
