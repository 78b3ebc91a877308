/*
 * Binds each shop row by looking up its views on every bind, with no view holder, and loads the
 * logo through Glide with the adapter's context.
 */
package com.torvara.android.view.weddingCelebration;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvara.android.R;
import com.torvara.android.model.weddingCelebration.WeddingCelebrationModel;
import com.torvara.android.view.common.ListRowAdapter;

import java.util.List;

/**
 * The celebration shops of the list screen, one row a shop with its logo, name and address.
 */
public class BizListAdapter extends ListRowAdapter<WeddingCelebrationModel> {

    public BizListAdapter(List<WeddingCelebrationModel> items, Context context) {
        super(items, context, R.layout.item_celebration_biz);
    }

    @Override
    protected void bindRow(View convertView, WeddingCelebrationModel model) {
        ((TextView) convertView.findViewById(R.id.biz_name)).setText(model.getName());
        ((TextView) convertView.findViewById(R.id.biz_address)).setText(model.getAddress());
        // Each bind loads a logo into the reused image view, so a recycled row gets the logo of
        // the shop it now shows.
        Glide.with(context).load(model.getBizLogo()).into((ImageView) convertView.findViewById(R.id.biz_logo));
    }
}
