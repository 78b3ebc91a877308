package com.torvara.android.view.wedding;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.ImageOptions;
import com.torvara.android.R;
import com.torvara.android.model.wedding.WeddingSeriesModel;
import com.torvara.android.view.common.ListRowAdapter;

import java.util.List;

import unnamed.BaseSeriesHolder;

/**
 * The series rows of a wedding studio (item_wedding_biz_series): cover, name, price and sales.
 * The hot list (Mode.HOT) also marks the recommended series. The list is the caller's, so
 * notifyDataSetChanged shows what was added to it.
 */
public class SeriesAdapter extends ListRowAdapter<WeddingSeriesModel> {

    public enum Mode {
        HOT
    }

    private final String cooperatingFlag;
    private Mode mode;

    public SeriesAdapter(List<WeddingSeriesModel> series, String cooperatingFlag, Context context) {
        super(series, context, R.layout.item_wedding_biz_series);
        this.cooperatingFlag = cooperatingFlag;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * The cooperating flag of the studio whose series these are.
     */
    public String getCooperatingFlag() {
        return cooperatingFlag;
    }

    @Override
    protected void onRowCreated(View convertView) {
        convertView.setTag(new BaseSeriesHolder(convertView));
    }

    @Override
    protected void bindRow(View convertView, WeddingSeriesModel model) {
        BaseSeriesHolder holder = (BaseSeriesHolder) convertView.getTag();
        ImageLoader.getInstance().displayImage(model.getGoods_cover(), holder.coverView, ImageOptions.coverOptions);
        holder.nameText.setText(model.getName());
        holder.priceText.setText("¥" + model.getPrice() + "起");
        holder.salesText.setText("已售" + model.getSaleNum());
        boolean recommended = mode == Mode.HOT && "1".equals(model.getRecommendFlag());
        holder.badgeView.setVisibility(recommended ? View.VISIBLE : View.INVISIBLE);
    }
}
