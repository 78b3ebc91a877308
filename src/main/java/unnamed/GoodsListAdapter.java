package unnamed;

import android.content.Context;
import android.view.View;

import com.torvara.android.model.GoodsMode;

import java.util.List;

/**
 * The case (goods) list of a business type: one GoodsViewHolder a row. The list is the caller's,
 * so its changes show after notifyDataSetChanged. Without the shop entry the row hides the shop's
 * name, as on a shop's own list. In a
 * vlayout list (DelegateAdapter) its rows lie one under the other.
 */
public class GoodsListAdapter extends GoodsRowAdapter<GoodsMode, GoodsViewHolder> {
    private String planType;

    public GoodsListAdapter(Context context, List<GoodsMode> goodsList, boolean showBizEntry, String planType) {
        super(context, goodsList, showBizEntry);
        this.planType = planType;
    }

    @Override
    protected GoodsViewHolder newHolder(View itemView, int viewType) {
        return new GoodsViewHolder(itemView, planType);
    }
}
