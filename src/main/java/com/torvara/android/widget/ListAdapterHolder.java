package com.torvara.android.widget;

import android.database.DataSetObserver;
import android.widget.ListAdapter;

/**
 * The ListAdapter of a view that makes all the adapter's views at once: setting an adapter, or a
 * change of its data, runs the view's populate step again.
 */
public class ListAdapterHolder {

    private final Runnable populate;
    private ListAdapter adapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate.run();
        }

        @Override
        public void onInvalidated() {
            populate.run();
        }
    };

    public ListAdapterHolder(Runnable populate) {
        this.populate = populate;
    }

    public ListAdapter get() {
        return adapter;
    }

    public void set(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate.run();
    }
}
