package unnamed;

import android.content.Context;
import android.view.View;

import com.torvara.android.model.SeriesMode;

import java.util.List;

/**
 * The package (series) list of a business type: one SeriesViewHolder a cell. The list is the
 * caller's, so its changes show after notifyDataSetChanged. Without the shop entry (a shop's own
 * packages) the cell hides the shop's name.
 */
public class SeriesAdapter extends GoodsRowAdapter<SeriesMode, SeriesViewHolder> {
    private String category;

    public SeriesAdapter(Context context, List<SeriesMode> seriesList, boolean showBizEntry, String category) {
        super(context, seriesList, showBizEntry);
        this.category = category;
    }

    @Override
    protected SeriesViewHolder newHolder(View itemView, int viewType) {
        return new SeriesViewHolder(itemView, category, viewType);
    }
}
