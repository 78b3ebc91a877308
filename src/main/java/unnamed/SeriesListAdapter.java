package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationSeriesDetailModel;

import java.util.List;

/**
 * Celebration packages, one row a package with its cover, name and price. The list is the
 * caller's, so its changes show after notifyDataSetChanged.
 */
public class SeriesListAdapter extends BaseAdapter {

    private final List<WeddingCelebrationSeriesDetailModel> items;
    private final Context context;

    public SeriesListAdapter(List<WeddingCelebrationSeriesDetailModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public WeddingCelebrationSeriesDetailModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_celebration_related, parent, false);
        }
        WeddingCelebrationSeriesDetailModel model = getItem(position);
        Glide.with(context).load(model.getCoverImageUrl()).into((ImageView) convertView.findViewById(R.id.related_image));
        ((TextView) convertView.findViewById(R.id.related_name)).setText(model.getSeries_name());
        ((TextView) convertView.findViewById(R.id.related_price)).setText("¥" + model.getSeries_price());
        convertView.findViewById(R.id.related_extra).setVisibility(View.GONE);
        return convertView;
    }
}
