package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import com.torvara.android.R;
import com.torvara.android.model.SeriesMode;

import java.util.List;

/**
 * The package (series) list of a business type: one SeriesViewHolder a cell. The list is the
 * caller's, so its changes show after notifyDataSetChanged. Without the shop entry (a shop's own
 * packages) the cell hides the shop's name.
 */
public class SeriesAdapter extends DelegateAdapter.Adapter<SeriesViewHolder> {
    private Context context;
    private List<SeriesMode> seriesList;
    private boolean showBizEntry;
    private String category;

    public SeriesAdapter(Context context, List<SeriesMode> seriesList, boolean showBizEntry, String category) {
        this.context = context;
        this.seriesList = seriesList;
        this.showBizEntry = showBizEntry;
        this.category = category;
    }

    /** As a section of a vlayout list the cells stand one below the other. */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_common_wedding_goods_list_layout, parent, false);
        return new SeriesViewHolder(itemView, category, viewType);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        holder.bind(seriesList.get(position));
        holder.itemView.findViewById(R.id.tv_merchant_name).setVisibility(showBizEntry ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return seriesList == null ? 0 : seriesList.size();
    }
}
