package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvara.android.model.BizMode;

import java.util.List;

/**
 * The shops of a list section (a channel's shops, a shop's recommendations) as the rows of
 * WeddingPlanBizAdapter, for a list whose adapter holds plain view holders. A tap opens the shop of
 * the given type; without a type the shops are travel-photo shops ("4").
 */
public class BizListAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final WeddingPlanBizAdapter rows;

    public BizListAdapter(Context context, List<BizMode> bizList, String type) {
        rows = new WeddingPlanBizAdapter(context, bizList, type);
    }

    public BizListAdapter(Context context, List<BizMode> bizList) {
        this(context, bizList, "4");
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return rows.onCreateLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rows.onBindViewHolder((BaseViewHolder2) holder, position);
    }

    @Override
    public int getItemCount() {
        return rows.getItemCount();
    }
}
