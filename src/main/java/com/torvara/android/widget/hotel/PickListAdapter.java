/*
 * Base adapter for a RecyclerView column in which each row is a padded TextView showing
 * nameOf(item). A row is marked through its selected state when its position equals selected. A
 * click sets selected, rebinds every row with notifyDataSetChanged so the old mark is cleared,
 * then gives the listener the position, the item and tagOf(item). Subclasses supply the name and
 * tag texts and the starting selected index; -1 marks no row.
 */
package com.torvara.android.widget.hotel;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import unnamed.BizItemClickListener;

/**
 * A column of the hotel area filter: a name a row, the picked row marked. A click marks the row
 * and reports the item with the tag the subclass gives it.
 */
abstract class PickListAdapter<T> extends RecyclerView.Adapter<PickListAdapter.RowHolder> {
    Context context;
    /**
     * May be null, in which case getItemCount reports no rows. It is package-visible so subclasses
     * can swap the list and then notify.
     */
    List<T> items;
    private BizItemClickListener listener;
    /**
     * Position of the marked row; -1, or any index outside the list, marks no row.
     */
    int selected;

    PickListAdapter(Context context, List<T> items, BizItemClickListener listener, int selected) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.selected = selected;
    }

    abstract String nameOf(T item);

    /**
     * The tag reported with a click on the item.
     */
    abstract String tagOf(T item);

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 12dp of padding, turned into whole pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad, pad, pad);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(textView);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, final int position) {
        final T item = items.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(nameOf(item));
        // Every bind sets the state either way, so a recycled view does not keep another row's
        // mark.
        textView.setSelected(position == selected);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at this bind; notifyDataSetChanged then rebinds all
                // rows, which moves the mark and gives every listener its current position.
                selected = position;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(position, item, tagOf(item));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(TextView itemView) {
            super(itemView);
        }
    }
}
