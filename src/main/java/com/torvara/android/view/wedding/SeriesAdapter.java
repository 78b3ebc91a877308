package com.torvara.android.view.wedding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.ImageOptions;
import com.torvara.android.R;
import com.torvara.android.model.wedding.WeddingSeriesModel;

import java.util.List;

import unnamed.BaseSeriesHolder;

/**
 * The series rows of a wedding studio (item_wedding_biz_series): cover, name, price and sales.
 * The hot list (Mode.HOT) also marks the recommended series. The list is the caller's, so
 * notifyDataSetChanged shows what was added to it.
 */
public class SeriesAdapter extends BaseAdapter {

    public enum Mode {
        HOT
    }

    private final List<WeddingSeriesModel> series;
    private final String cooperatingFlag;
    private final Context context;
    private Mode mode;

    public SeriesAdapter(List<WeddingSeriesModel> series, String cooperatingFlag, Context context) {
        this.series = series;
        this.cooperatingFlag = cooperatingFlag;
        this.context = context;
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
    public int getCount() {
        return series == null ? 0 : series.size();
    }

    @Override
    public WeddingSeriesModel getItem(int position) {
        return series.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseSeriesHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wedding_biz_series, parent, false);
            holder = new BaseSeriesHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseSeriesHolder) convertView.getTag();
        }
        WeddingSeriesModel model = getItem(position);
        ImageLoader.getInstance().displayImage(model.getGoods_cover(), holder.coverView, ImageOptions.coverOptions);
        holder.nameText.setText(model.getName());
        holder.priceText.setText("¥" + model.getPrice() + "起");
        holder.salesText.setText("已售" + model.getSaleNum());
        boolean recommended = mode == Mode.HOT && "1".equals(model.getRecommendFlag());
        holder.badgeView.setVisibility(recommended ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
