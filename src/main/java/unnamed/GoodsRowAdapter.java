package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torvara.android.R;

import java.util.List;

/**
 * A list of a business type's goods in the common goods row, one holder a row. The list is the
 * caller's, so its changes show after notifyDataSetChanged. Without the shop entry the row hides
 * the shop's name. In a vlayout list (DelegateAdapter) its rows lie one under the other.
 */
public abstract class GoodsRowAdapter<T, VH extends RecyclerView.ViewHolder & Bindable<T>> extends DelegateAdapter.Adapter<VH> {
    private Context context;
    private List<T> items;
    private boolean showBizEntry;

    protected GoodsRowAdapter(Context context, List<T> items, boolean showBizEntry) {
        this.context = context;
        this.items = items;
        this.showBizEntry = showBizEntry;
    }

    /**
     * The holder of a new row.
     */
    protected abstract VH newHolder(View itemView, int viewType);

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_common_wedding_goods_list_layout, parent, false);
        return newHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
        holder.itemView.findViewById(R.id.tv_merchant_name).setVisibility(showBizEntry ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
