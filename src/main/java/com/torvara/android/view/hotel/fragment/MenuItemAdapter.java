/*
 * Shows each MenuItemInfo series as one row built in code: a vertical LinearLayout with a title
 * TextView and a TextView listing the dishes. onBindViewHolder flattens a series' groups of dishes
 * into one text with a line per dish. setData swaps the list and the type together and redraws
 * every row. A null list shows no rows.
 */
package com.torvara.android.view.hotel.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvara.android.model.hotel.MenuChildInfo;
import com.torvara.android.model.hotel.MenuItemInfo;

import java.util.List;

/**
 * The dishes of one hotel menu: a row a series, its name above the dishes of its groups. The
 * menu's type ("2" priced per person, else per table) comes with the items and changes with them.
 */
class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.SeriesHolder> {
    private Context context;
    private List<MenuItemInfo> items;
    private String type;

    /**
     * The list may be null, since getItemCount counts it as empty.
     */
    public MenuItemAdapter(Context context, List<MenuItemInfo> items, String type) {
        this.context = context;
        this.items = items;
        this.type = type;
    }

    /**
     * No per-item diff is made, so notifyDataSetChanged rebinds every visible row with the new
     * list.
     */
    public void setData(List<MenuItemInfo> items, String type) {
        this.items = items;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public SeriesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is built without inflating a layout. The RecyclerView layout params give it the
        // full width, and its height follows its two texts.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView series = new TextView(context);
        TextView dishes = new TextView(context);
        layout.addView(series);
        layout.addView(dishes);
        // The holder keeps both TextViews so that binding does not have to look them up.
        return new SeriesHolder(layout, series, dishes);
    }

    @Override
    public void onBindViewHolder(SeriesHolder holder, int position) {
        MenuItemInfo item = items.get(position);
        holder.series.setText(item.getSeries());
        // A newline goes only before a dish that is not the first, so groups ["A","B"] and ["C"]
        // give "A\nB\nC", with no newline at the start or end.
        StringBuilder dishes = new StringBuilder();
        if (item.getContent() != null) {
            for (MenuChildInfo child : item.getContent()) {
                // A group with null content adds nothing, and so does a series with null content.
                if (child.getContent() == null) {
                    continue;
                }
                for (String dish : child.getContent()) {
                    if (dishes.length() > 0) {
                        dishes.append('\n');
                    }
                    dishes.append(dish);
                }
            }
        }
        holder.dishes.setText(dishes);
        // Holders are recycled, so visibility is set both ways. Empty text hides the dishes view
        // and leaves only the series title in the row.
        holder.dishes.setVisibility(TextUtils.isEmpty(dishes) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class SeriesHolder extends RecyclerView.ViewHolder {
        final TextView series;
        final TextView dishes;

        SeriesHolder(LinearLayout itemView, TextView series, TextView dishes) {
            super(itemView);
            this.series = series;
            this.dishes = dishes;
        }
    }
}
