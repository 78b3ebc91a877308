/*
 * Looks up each view of a series row once, when the holder is made, so the code that binds a row
 * sets values on these fields without searching the layout again.
 */
package com.torvara.android.view.wedding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.R;

/**
 * One series of the wedding series list (wedding_series_item_view): cover, name, price, sales,
 * the business name, and the recommended and exclusive tags.
 */
class SeriesViewHolder extends RecyclerView.ViewHolder {
    ImageView imageView;
    TextView nameText;
    TextView priceText;
    TextView salesText;
    TextView bizNameText;
    TextView recommendTag;
    TextView soleTag;

    SeriesViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.series_cover);
        nameText = (TextView) view.findViewById(R.id.series_name);
        priceText = (TextView) view.findViewById(R.id.series_price);
        salesText = (TextView) view.findViewById(R.id.series_sales);
        bizNameText = (TextView) view.findViewById(R.id.series_biz_name);
        recommendTag = (TextView) view.findViewById(R.id.series_recommend_tag);
        soleTag = (TextView) view.findViewById(R.id.series_sole_tag);
        // The tag words never change, so they are set once per holder rather than on each bind,
        // and a reused holder keeps them.
        recommendTag.setText("推荐");
        soleTag.setText("独家");
    }
}
