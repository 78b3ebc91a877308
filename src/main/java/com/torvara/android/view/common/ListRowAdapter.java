package com.torvara.android.view.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list screen's rows, one row (the layout given) an item of the list. The list is the caller's,
 * so notifyDataSetChanged shows what was added to it; none counts as empty. Rows are inflated from
 * the context given, or from the list's own when none is given, and reused: onRowCreated sets up
 * a new row once, bindRow fills a row with its item every time it is shown.
 */
public abstract class ListRowAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int rowLayout;
    private List<? extends T> items;

    protected ListRowAdapter(List<? extends T> items, Context context, int rowLayout) {
        this.items = items;
        this.context = context;
        this.rowLayout = rowLayout;
    }

    /**
     * Shows another list instead (after notifyDataSetChanged).
     */
    public void setItems(List<? extends T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context == null ? parent.getContext() : context).inflate(rowLayout, parent, false);
            onRowCreated(convertView);
        }
        bindRow(convertView, getItem(position));
        return convertView;
    }

    /**
     * A new row, before it is first filled.
     */
    protected void onRowCreated(View row) {
    }

    protected abstract void bindRow(View row, T item);
}
