/*
 * Holds the RecyclerView adapters of the banquet screens. SeriesAdapter binds a list of
 * WeddingBanquetBean into cards inflated from item_banquet_series. One shared click listener
 * serves every card and reads the bean from the card's tag. ThemeFragment (and BrandFragment
 * through it) and BanquetRecommendFragment each give it their list and set themselves as that
 * listener.
 */
package com.torvara.android.view.weddingbanquet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvara.android.ImageOptions;
import com.torvara.android.R;
import com.torvara.android.model.WeddingBanquetBean;

import java.util.List;

/**
 * The lists of the banquet screens.
 */
public class BanquetAdapters {

    /**
     * Banquet cards (series, or the hotels that sell them): cover, name and the price per tables
     * or the tables taken. A card carries its bean in its tag for the click listener.
     */
    public static class SeriesAdapter extends RecyclerView.Adapter<SeriesAdapter.Holder> {
        private final Context context;
        /**
         * Kept by reference: ThemeFragment appends to this same list and calls
         * notifyDataSetChanged, so new pages show without a new adapter.
         */
        private final List<WeddingBanquetBean> items;
        /**
         * Shared by every card; if never set, cards are bound with no listener.
         */
        private View.OnClickListener onItemClickListener;

        public SeriesAdapter(Context context, List<WeddingBanquetBean> items) {
            this.context = context;
            this.items = items;
        }

        public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_banquet_series, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            WeddingBanquetBean bean = items.get(position);
            // The cover is preferred; a bean whose cover is null or empty shows its logo instead.
            ImageLoader.getInstance().displayImage(TextUtils.isEmpty(bean.cover) ? bean.logo : bean.cover, holder.coverView, ImageOptions.coverOptions);
            holder.nameView.setText(bean.name);
            // A series has a price per tables; a hotel has the range of tables it takes.
            if (!TextUtils.isEmpty(bean.price)) {
                // Example: price "3999" with desk "10" gives "¥3999/10桌起"; with an empty desk it
                // is just "¥3999".
                holder.priceView.setText("¥" + bean.price + (TextUtils.isEmpty(bean.desk) ? "" : "/" + bean.desk + "桌起"));
            } else if (!TextUtils.isEmpty(bean.payMinNum)) {
                // Example: payMinNum "10" and payMaxNum "30" give "10-30桌".
                holder.priceView.setText(bean.payMinNum + "-" + bean.payMaxNum + "桌");
            } else {
                // Cleared explicitly because holders are recycled; without it a reused card would
                // keep the previous bean's price.
                holder.priceView.setText("");
            }
            // Set on every bind, so a recycled card's click reads the bean shown at its current
            // position.
            holder.itemView.setTag(bean);
            holder.itemView.setOnClickListener(onItemClickListener);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no card is ever bound.
            return items == null ? 0 : items.size();
        }

        /**
         * Looks up the three views once per inflated card, so binding does no view lookups.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final ImageView coverView;
            final TextView nameView;
            final TextView priceView;

            Holder(View itemView) {
                super(itemView);
                coverView = (ImageView) itemView.findViewById(R.id.banquet_series_cover);
                nameView = (TextView) itemView.findViewById(R.id.banquet_series_name);
                priceView = (TextView) itemView.findViewById(R.id.banquet_series_price);
            }
        }
    }
}
