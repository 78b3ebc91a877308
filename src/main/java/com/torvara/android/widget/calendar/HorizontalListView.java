/*
 * Shows every item of a ListAdapter as a view in one horizontal LinearLayout inside a
 * HorizontalScrollView. populate() rebuilds the whole row from the adapter and wires each cell's
 * click to the item listener; onScrollChanged watches the right edge and calls the load-more
 * callback once each time scrolling reaches it.
 */
package com.torvara.android.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.torvara.android.widget.ListAdapterHolder;

/**
 * A list that runs sideways: one cell an adapter item, laid out in a row that scrolls. A tap on
 * a cell goes to the OnItemClickListener (with no AdapterView); scrolling to the right end asks
 * the onLoadMoreCallback for more.
 */
public class HorizontalListView extends HorizontalScrollView {

    public interface onLoadMoreCallback {
        void onLoadMore();
    }

    private final LinearLayout row;
    private AdapterView.OnItemClickListener onItemClickListener;
    private onLoadMoreCallback loadMoreCallback;
    private boolean atEnd;
    /**
     * The holder is given populate as its callback; the row is built only in populate.
     */
    private final ListAdapterHolder adapterHolder = new ListAdapterHolder(this::populate);

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        adapterHolder.set(adapter);
    }

    public ListAdapter getAdapter() {
        return adapterHolder.get();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreCallback(onLoadMoreCallback callback) {
        this.loadMoreCallback = callback;
    }

    private void populate() {
        row.removeAllViews();
        final ListAdapter adapter = adapterHolder.get();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Each cell is built fresh with no convertView, and its click passes null as the
            // AdapterView, so listeners cannot use their parent argument.
            final View cell = adapter.getView(i, null, row);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(null, cell, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(cell);
        }
        // Resetting atEnd lets the next scroll to the end of the rebuilt row ask for more again.
        atEnd = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // End means the visible right edge is within 1px of the row's width: with a 1000px row and
        // a 400px view, l = 599 gives 999 >= 999. The callback fires only on the step into that
        // state and only while moving right (l > oldl).
        boolean end = l + getWidth() >= row.getWidth() - 1;
        if (end && !atEnd && l > oldl && loadMoreCallback != null) {
            loadMoreCallback.onLoadMore();
        }
        atEnd = end;
    }
}
