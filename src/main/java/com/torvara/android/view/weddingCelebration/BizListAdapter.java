package com.torvara.android.view.weddingCelebration;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The celebration shops of the list screen, one row a shop with its logo, name and address.
 */
public class BizListAdapter extends BaseAdapter {

    private final Context context;
    private List<WeddingCelebrationModel> items;

    public BizListAdapter(List<WeddingCelebrationModel> items, Context context) {
        this.items = items == null ? new ArrayList<WeddingCelebrationModel>() : items;
        this.context = context;
    }

    public void setItems(List<WeddingCelebrationModel> items) {
        this.items = items == null ? new ArrayList<WeddingCelebrationModel>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public WeddingCelebrationModel getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_celebration_biz, parent, false);
        }
        WeddingCelebrationModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.biz_name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.biz_address)).setText(model.getAddress());
        Glide.with(context).load(model.getBizLogo()).into((ImageView) convertView.findViewById(R.id.biz_logo));
        return convertView;
    }
}
