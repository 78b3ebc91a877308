package com.torvara.android.view.travel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvara.android.R;
import com.torvara.android.model.travel.TravelModel;
import com.torvara.android.view.common.ListRowAdapter;

import java.util.List;

import unnamed.ImageLoader3;

/**
 * The rows of the travel-shot series lists: picture, name, destination, price and the shop. A
 * shop's own hot list (ListType.HOT) leaves the shop's name out, since the page is the shop's.
 * The list is the caller's, so notifyDataSetChanged shows what was added to it.
 */
public class SeriesAdapter extends ListRowAdapter<TravelModel> {

    public enum ListType {
        HOT
    }

    public enum LayoutType {
        LIST
    }

    private final String cooperatingFlag;
    private ListType listType;
    private LayoutType layoutType = LayoutType.LIST;

    public SeriesAdapter(List<TravelModel> series, String cooperatingFlag, Context context) {
        super(series, context, R.layout.item_travel_series);
        this.cooperatingFlag = cooperatingFlag;
    }

    public void setListType(ListType listType) {
        this.listType = listType;
    }

    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * The cooperating flag of the shop whose list this is ("" for a list of many shops).
     */
    public String getCooperatingFlag() {
        return cooperatingFlag;
    }

    @Override
    protected void bindRow(View convertView, TravelModel model) {
        ImageLoader3.getInstance().displayImage((ImageView) convertView.findViewById(R.id.travel_series_image), model.getImage());
        ((TextView) convertView.findViewById(R.id.travel_series_name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.travel_series_dest)).setText(model.getDest());
        ((TextView) convertView.findViewById(R.id.travel_series_price)).setText(TextUtils.isEmpty(model.getPrice()) ? "" : "￥" + model.getPrice());
        TextView bizName = (TextView) convertView.findViewById(R.id.travel_series_biz_name);
        bizName.setText(model.getBizName());
        bizName.setVisibility(listType == ListType.HOT ? View.GONE : View.VISIBLE);
    }
}
