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
import com.torvara.android.model.GoodsMode;

import java.util.List;

/**
 * The case (goods) list of a business type: one GoodsViewHolder a row. The list is the caller's,
 * so its changes show after notifyDataSetChanged. Without the shop entry the row hides the shop's
 * name, as on a shop's own list. In a
 * vlayout list (DelegateAdapter) its rows lie one under the other.
 */
public class GoodsListAdapter extends DelegateAdapter.Adapter<GoodsViewHolder> {
    private Context context;
    private List<GoodsMode> goodsList;
    private boolean showBizEntry;
    private String planType;

    public GoodsListAdapter(Context context, List<GoodsMode> goodsList, boolean showBizEntry, String planType) {
        this.context = context;
        this.goodsList = goodsList;
        this.showBizEntry = showBizEntry;
        this.planType = planType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_common_wedding_goods_list_layout, parent, false);
        return new GoodsViewHolder(itemView, planType);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        holder.bind(goodsList.get(position));
        ((RecyclerView.ViewHolder) holder).itemView.findViewById(R.id.tv_merchant_name).setVisibility(showBizEntry ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }
}
