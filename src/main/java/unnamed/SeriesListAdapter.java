/*
 * Binds each celebration package to a row of the shared item_celebration_related layout, filling
 * the cover image, name and price. It hides the layout's extra view, which these rows do not use.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationSeriesDetailModel;
import com.torvara.android.view.common.ListRowAdapter;

import java.util.List;

/**
 * Celebration packages, one row a package with its cover, name and price. The list is the
 * caller's, so its changes show after notifyDataSetChanged.
 */
public class SeriesListAdapter extends ListRowAdapter<WeddingCelebrationSeriesDetailModel> {

    public SeriesListAdapter(List<WeddingCelebrationSeriesDetailModel> items, Context context) {
        super(items, context, R.layout.item_celebration_related);
    }

    @Override
    protected void bindRow(View convertView, WeddingCelebrationSeriesDetailModel model) {
        // Glide loads the cover asynchronously into related_image, scoped to the adapter's
        // context.
        Glide.with(context).load(model.getCoverImageUrl()).into((ImageView) convertView.findViewById(R.id.related_image));
        ((TextView) convertView.findViewById(R.id.related_name)).setText(model.getSeries_name());
        ((TextView) convertView.findViewById(R.id.related_price)).setText("¥" + model.getSeries_price());
        // Packages have no extra line, so the view is set to GONE on every bind; a recycled row
        // therefore never shows it.
        convertView.findViewById(R.id.related_extra).setVisibility(View.GONE);
    }
}
