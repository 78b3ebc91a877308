/*
 * Turns a list into RecyclerView rows in one of two ways. With delegates added, getItemViewType
 * returns the index of the first delegate whose isForViewType accepts the item, onCreateViewHolder
 * inflates that delegate's layout into a CommonViewHolder, and onBindViewHolder hands the holder
 * to the same delegate's convert. With no delegates, a subclass builds and fills rows in
 * onCreateItemHolder and onBindItemHolder. A non-negative maxCount caps the row count, and a click
 * listener, when set, is attached on each bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list. Its rows come from the item view delegates added to it, the
 * first delegate that takes an item making its row; an adapter without delegates makes and fills
 * its rows in onCreateItemHolder and onBindItemHolder. The list can be cut to its first rows.
 */
public class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> datas;
    /**
     * -1 means no cap, and any value from zero up limits getItemCount: maxCount 3 over 10 items
     * gives 3 rows, and over 2 items gives 2.
     */
    private int maxCount = -1;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas == null ? new ArrayList<T>() : datas;
    }

    /**
     * Shows at most maxCount rows of the list.
     */
    public BaseRecyclerAdapter(List<T> datas, int maxCount) {
        this.datas = datas == null ? new ArrayList<T>() : datas;
        // This constructor leaves context null, and onCreateViewHolder takes it from the parent
        // view on first use.
        this.maxCount = maxCount;
    }

    public BaseRecyclerAdapter<T> addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
        return this;
    }

    public BaseRecyclerAdapter<T> addItemDelegate(ItemViewDelegate<T> delegate) {
        return addItemViewDelegate(delegate);
    }

    public BaseRecyclerAdapter<T> addDelegate(ItemViewDelegate<T> delegate) {
        return addItemViewDelegate(delegate);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public RecyclerView.ViewHolder onCreateItemHolder(Context context) {
        return null;
    }

    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return maxCount >= 0 ? Math.min(maxCount, datas.size()) : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates are tried in the order added, so an earlier delegate wins when two accept the
        // same item, and its index serves as the view type. With no match, or no delegates, type 0
        // is used.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(datas.get(position), position)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only filled when null, so a context given to the constructor is kept.
        if (context == null) {
            context = parent.getContext();
        }
        if (delegates.isEmpty()) {
            return onCreateItemHolder(context);
        }
        return CommonViewHolder.create(context, parent, delegates.get(viewType).getItemViewLayoutId());
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (delegates.isEmpty()) {
            onBindItemHolder(holder, position);
        } else {
            // holder.getItemViewType() is the delegate index from getItemViewType, so the delegate
            // that chose the layout also fills it. The cast holds because this path builds its
            // holders through CommonViewHolder.create.
            delegates.get(holder.getItemViewType()).convert((CommonViewHolder) holder, datas.get(position), position);
        }
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind, so a click
                    // after items move reports the current index. NO_POSITION, as for a row being
                    // removed, is ignored.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, holder, adapterPosition);
                    }
                }
            });
        }
    }

    /**
     * A row holder of this adapter's rows.
     */
    public static class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract static class OnItemClickListener {
        public abstract void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
