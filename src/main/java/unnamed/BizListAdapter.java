package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.torvara.android.R;
import com.torvara.android.model.BizMode;

import java.util.List;

/**
 * The shops of a list section (a channel's shops, a shop's recommendations) as the rows of
 * WeddingPlanBizAdapter, for a list whose adapter holds plain view holders. A tap opens the shop of
 * the given type; without a type the shops are travel-photo shops ("4").
 */
public class BizListAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {
    private final WeddingPlanBizAdapter rows;
    private final List<BizMode> bizList;
    private final String type;
    private BizItemClickListener onItemClickListener;

    public BizListAdapter(Context context, List<BizMode> bizList, String type) {
        rows = new WeddingPlanBizAdapter(context, bizList, type);
        this.bizList = bizList;
        this.type = type;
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

    /**
     * Told of a tap on a shop (its position, the shop and this list's type) before the row opens
     * the shop.
     */
    public void setOnItemClickListener(BizItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        rows.onBindViewHolder((BaseViewHolder2) holder, position);
        // The row keeps its own click (open the shop); the listener hears the same tap and lets
        // it through.
        holder.itemView.findViewById(R.id.contentView).setOnTouchListener((view, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && onItemClickListener != null) {
                onItemClickListener.onItemClick(position, bizList.get(position), type);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return rows.getItemCount();
    }
}
